/*
 * Defines the schema of the upload.db database as seven independent tables (task, blog,
 * blog_share, video, video_cover, audio, upload), each with an autoincrement serial key and
 * indexes on its lookup UUID. onCreate builds every table and its indexes when the database is
 * first created. onUpgrade drops all seven tables and rebuilds them empty. Table and column names
 * are public constants so that VideoDataSource can build its queries and ContentValues from the
 * same strings.
 */
package com.misanix.weipaipro.upload;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.misanix.weipaipro.db.DbHelper;

public class VideoDbHelper extends DbHelper{
	public static final String TASK_TABLE = "task";
	public static final String BLOG_TABLE = "blog";
	public static final String BLOG_SHARE_TABLE = "blog_share";
	public static final String VIDEO_TABLE = "video";	
	public static final String VIDEO_COVER_TABLE = "video_cover";
	public static final String AUDIO_TABLE = "audio";
	public static final String UPLOAD_TABLE = "upload";
	
	/**
	 * Passes the file name upload.db and schema version 22. Raising _version runs onUpgrade on the
	 * next open, which discards all stored rows.
	 */
	public VideoDbHelper(Context context) {
		super(context, _dbName, null, _version);		
	}
	
	/**
	 * None of the tables declares a foreign key, so the creation order does not matter.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		createTaskTable(db);
		createBlogTable(db);
		createBlogShareTable(db);
		createVideoTable(db);
		createVideoCoverTable(db);
		createAudioTable(db);
		createUploadTable(db);
	}
	
	private void createTaskTable(SQLiteDatabase db)
	{
		// Every numeric column is NOT NULL DEFAULT 0, so getInt and getLong in VideoDataSource
		// read 0 rather than NULL when a field was never written.
		String sql = "CREATE TABLE " + TASK_TABLE + " (" +
				"serial integer  Primary Key Autoincrement," +
				user_id + " TEXT DEFAULT NULL," +
				VIDEO_UUID + " TEXT DEFAULT NULL," +
				percent + " integer  NOT NULL DEFAULT 0," +
				state + " integer  NOT NULL DEFAULT 0," +
				time + " integer  NOT NULL DEFAULT 0," +				
				text + " TEXT DEFAULT NULL," +
				sum_size + " integer  NOT NULL DEFAULT 0," +
				uploaded_size + " integer  NOT NULL DEFAULT 0," +
				step + " integer  NOT NULL DEFAULT 0" +				
				")";
		exec(db, sql);
		// Each index name is the table name joined to the column name, for example "task" +
		// "video_uuid" gives "taskvideo_uuid". Index names share one namespace in a SQLite
		// database, so this keeps indexes on the same column in different tables from clashing.
		// This unique index is what limits saveTask to one task per video.
		sql = "CREATE UNIQUE INDEX task" + VIDEO_UUID + " ON " +
				TASK_TABLE + " " + " (" +
				VIDEO_UUID + ")";
		exec(db, sql);
		// A non-unique index on user_id, which serves the per-user lookup in getAllTasks.
		sql = "CREATE INDEX task" +user_id+" ON "+TASK_TABLE+" "+" ("+user_id+")";
		exec(db, sql);
	}
	
	private void createBlogTable(SQLiteDatabase db)
	{
		// The step and error_code columns exist here but VideoDataSource never writes them, so
		// they keep their default of 0 unless another writer sets them.
		String sql = "CREATE TABLE "+BLOG_TABLE+" ("+
				"serial integer  NOT NULL  PRIMARY KEY AUTOINCREMENT DEFAULT 0,"+
				VIDEO_UUID + " TEXT DEFAULT NULL," +
				AUDIO_UUID + " TEXT DEFAULT NULL," +
				publish_start_latitude + " Double  NOT NULL DEFAULT 0," +
				publish_start_longitude + " Double  NOT NULL DEFAULT 0," +
				publish_start_time + " INTEGER " +" NOT NULL DEFAULT 0," +
				publish_stop_latitude + " Double  NOT NULL DEFAULT 0," +
				publish_stop_longitude + " Double  NOT NULL DEFAULT 0," +
				publish_stop_time + " INTEGER " +" NOT NULL DEFAULT 0," +
				blog_content + " TEXT DEFAULT NULL," +
				is_show_gps + " integer  NOT NULL DEFAULT 0," +
				is_need_audio + " integer  NOT NULL DEFAULT 0," +
				state + " integer  NOT NULL DEFAULT 0"+","+
				step + " integer  NOT NULL DEFAULT 0"+","+
				error_code + " integer  NOT NULL DEFAULT 0"+","+
				user_id + " TEXT DEFAULT NULL," +
				token + " TEXT DEFAULT NULL"+
				")";
		exec(db, sql);
		// A unique index on video_uuid, so there is at most one blog row per video.
		sql = "CREATE UNIQUE INDEX blog"+VIDEO_UUID+" "+
				"ON "+BLOG_TABLE+" "+
				" ("+VIDEO_UUID+")";
		exec(db, sql); 
		sql = "CREATE INDEX blog"+AUDIO_UUID+" "+
				"ON "+BLOG_TABLE+" "+
				" ("+AUDIO_UUID+")";
		exec(db, sql);
		// An index on state, which allows blog rows to be looked up by their state value.
		sql = "CREATE INDEX blog"+state+" "+
				"ON "+BLOG_TABLE+" "+
				" ("+state+")";
		exec(db, sql);
	}
	
	private void createBlogShareTable(SQLiteDatabase db)
	{
		String sql = "CREATE TABLE " + BLOG_SHARE_TABLE + " ("+
				"serial integer  Primary Key Autoincrement," +
				VIDEO_UUID + " TEXT DEFAULT NULL," +
				platform_name + " TEXT DEFAULT NULL" +
				")";
		
		exec(db, sql);
		// Non-unique, because one video has one share row for each platform.
		sql = "CREATE INDEX blog_share" + VIDEO_UUID + " ON "+BLOG_SHARE_TABLE+" " +
				" ("+VIDEO_UUID+")";
		
		exec(db, sql);
	}
	
	private void createVideoTable(SQLiteDatabase db)
	{
		// Stores the recording's coordinates as Double and its start and stop times as INTEGER,
		// matching the getDouble and getLong reads in getVideo.
		String sql = "CREATE TABLE "+VIDEO_TABLE+" ("+
				"serial integer  NOT NULL  PRIMARY KEY AUTOINCREMENT DEFAULT 0," +
				VIDEO_UUID + " TEXT DEFAULT NULL," +
				video_path + " TEXT DEFAULT NULL," +
				video_md5 + " TEXT DEFAULT NULL," +
				record_start_latitude + " Double  NOT NULL DEFAULT 0,"+
				record_start_longitude + " Double  NOT NULL DEFAULT 0,"+
				record_start_time + " INTEGER "+" NOT NULL DEFAULT 0,"+
				record_stop_latitude + " Double  NOT NULL DEFAULT 0,"+
				record_stop_longitude + " Double  NOT NULL DEFAULT 0,"+
				record_stop_time + " INTEGER "+" NOT NULL DEFAULT 0,"+
				is_from_album + " integer  NOT NULL DEFAULT 0," +
				is_upload_complete + " integer  NOT NULL DEFAULT 0" +
				")";
		exec(db, sql);
		// A unique index on video_uuid, which backs the update-or-insert in saveVideo.
		sql = "CREATE UNIQUE INDEX video"+VIDEO_UUID + " ON "+VIDEO_TABLE+
				"  ("+VIDEO_UUID+")";
		exec(db, sql);
	}
	
	private void createVideoCoverTable(SQLiteDatabase db)
	{
		String sql = "CREATE TABLE " + VIDEO_COVER_TABLE + " (" + 
				"serial integer  NOT NULL  PRIMARY KEY AUTOINCREMENT DEFAULT 0,"+
				VIDEO_UUID + " TEXT DEFAULT NULL," +
				cover_path + " TEXT DEFAULT NULL," +
				is_uploaded + " integer  NOT NULL DEFAULT 0" +
				")";
		exec(db, sql);
		// Non-unique, because a video may have several cover rows.
		sql = "CREATE INDEX video_cover"+VIDEO_UUID + " ON " + VIDEO_COVER_TABLE +
				"  ("+VIDEO_UUID+")";
		exec(db, sql);
	}
	
	private void createAudioTable(SQLiteDatabase db)
	{
		String sql = "CREATE TABLE " + AUDIO_TABLE + " (" +
				"serial integer  NOT NULL  PRIMARY KEY AUTOINCREMENT DEFAULT 0,"+
				AUDIO_UUID + " TEXT DEFAULT NULL," +
				audio_path + " TEXT DEFAULT NULL," +
				song_name + " TEXT DEFAULT NULL" +
				")";
		exec(db, sql);
		// A unique index on audio_uuid, so there is one audio row per UUID.
		sql = "CREATE UNIQUE INDEX audio"+AUDIO_UUID + " ON "+AUDIO_TABLE+
				"  ("+AUDIO_UUID+")";
		exec(db, sql);
	}
	
	private void createUploadTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE " + UPLOAD_TABLE + " (" +
				"serial integer  NOT NULL  PRIMARY KEY AUTOINCREMENT DEFAULT 0,"+
				file_uuid + " TEXT DEFAULT NULL," +
				file_size + " integer  NOT NULL DEFAULT 0," +
				uploaded_size + " integer  NOT NULL DEFAULT 0," +
				type + " integer  NOT NULL DEFAULT 0" +
				")";		
		exec(db, sql);
		// A unique index on file_uuid, so each file has one progress row: saveUpload creates it
		// and updateUpload advances it.
		sql = "CREATE UNIQUE INDEX upload"+file_uuid + " ON "+UPLOAD_TABLE+"  ("+file_uuid+")";
		exec(db,sql);
	}

	/**
	 * Ignores oldVersion and newVersion and rebuilds every table from scratch, so any upgrade
	 * deletes all tasks, blogs and upload progress.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		  
		// "if exists" keeps the drop from failing when a table is missing from the old schema, so
		// the rebuild always reaches onCreate.
		String sql = "drop table if exists "+TASK_TABLE; 
		exec(db, sql); 
		sql = "drop table if exists "+BLOG_TABLE; 
		exec(db, sql); 
		sql = "drop table if exists "+VIDEO_TABLE; 
		exec(db, sql); 
		sql = "drop table if exists "+BLOG_SHARE_TABLE;
		exec(db, sql); 
		sql = "drop table if exists "+VIDEO_COVER_TABLE;
		exec(db, sql); 
		sql = "drop table if exists "+AUDIO_TABLE;
		exec(db, sql);
		sql = "drop table if exists "+UPLOAD_TABLE;
		exec(db,sql);
		
		onCreate(db); 
	}
		
	private static final String _dbName="upload.db";  
	private static final int _version=22;
	
    /**
     * Some column names, such as state, step, user_id, uploaded_size, VIDEO_UUID and AUDIO_UUID,
     * are used in more than one table, so one constant serves each of those tables.
     */
    public static final String VIDEO_UUID = "video_uuid";
    public static final String token = "token";
    public static final String publish_start_latitude = "publish_start_latitude";
    public static final String publish_start_longitude = "publish_start_longitude";
    public static final String publish_start_time = "publish_start_time";
    public static final String publish_stop_latitude = "publish_stop_latitude";
    public static final String publish_stop_longitude = "publish_stop_longitude";
    public static final String publish_stop_time = "publish_stop_time";
    public static final String blog_content = "blog_content";
    public static final String is_show_gps = "is_show_gps";
    public static final String is_need_audio = "is_need_audio";
    public static final String state = "state";
    public static final String step = "step";
    public static final String error_code = "error_code";
    public static final String user_id = "user_id";
    public static final String platform_name = "platform_name";	
    public static final String video_path = "video_path";
    public static final String video_md5 = "video_md5";
    public static final String record_start_latitude = "record_start_latitude";
    public static final String record_start_longitude = "record_start_longitude";
    public static final String record_start_time = "record_start_time";
    public static final String record_stop_latitude = "record_stop_latitude";
    public static final String record_stop_longitude = "record_stop_longitude";
    public static final String record_stop_time = "record_stop_time";
    public static final String is_from_album = "is_from_album";
    public static final String is_upload_complete = "is_upload_complete";
    public static final String cover_path = "cover_path";
    public static final String is_uploaded = "is_uploaded";
    public static final String AUDIO_UUID = "audio_uuid";
    public static final String audio_path = "audio_path";
    public static final String song_name = "song_name";  
    public static final String percent = "percent";
    public static final String time = "time";
    public static final String text = "text";
    public static final String sum_size = "sum_size";
    public static final String uploaded_size = "uploaded_size"; 
    public static final String file_uuid = "file_uuid";
    public static final String file_size = "file_size";
    public static final String type = "type";
    
}
