/*
 * Defines the local SQLite database that caches the video feed: one video table whose rows carry a
 * cache id, a page number and the displayed fields of one video. The schema version is 2, and
 * onUpgrade drops the table and rebuilds it through onCreate, so cached rows are discarded rather
 * than migrated.
 */
package com.misanix.weipaipro.db.videoFlow;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.misanix.weipaipro.db.DbHelper;

public class VideoFlowCacheDbHelper extends DbHelper {

	public static final String VIDEO_TABLE = "video";
	
	private static final int _version = 2;
	private static final String _dbName = "cache_video_flow.db";
	
	public VideoFlowCacheDbHelper(Context context) {
		super(context, _dbName, null, _version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// cache_id groups the rows of one cached feed and page records which result page each row
		// came from; VideoFlowDataSource.clear deletes by cache_id. The "if not exists" clause
		// keeps a repeated call harmless.
		String createVideoFlowTable = "create table if not exists " + VIDEO_TABLE + " ("
				+ "id integer primary key autoincrement,"
				+ "cache_id text not null,"
				+ "page integer not null,"
				+ "blog_id text not null,"
				+ "user_id text not null,"
				+ "nickname text not null,"
				+ "user_avatar text not null,"
				+ "video_screenshots text not null,"
				+ "video_width float not null,"
				+ "video_height float not null,"
				+ "video_duration double not null,"
				+ "video_like_num integer not null,"
				+ "video_reply_num integer not null,"
				+ "video_play_num integer not null,"
				+ "video_desc text not null"
				+ ");";
		exec(db, createVideoFlowTable);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String dropVideoTable = "drop table if exists "
				+ VIDEO_TABLE;
		exec(db, dropVideoTable);
		onCreate(db);
	}
}
