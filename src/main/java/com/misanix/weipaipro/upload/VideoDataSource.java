/*
 * Stores the upload state of recorded videos in a local SQLite database whose schema comes from
 * VideoDbHelper. It keeps video metadata, cover images, optional audio, the post ("blog") that
 * publishes a video, the platforms it is shared to, per-user tasks and per-file byte progress.
 * Most rows are keyed by the video's UUID, so one UUID links rows across the task, blog,
 * blog_share, video and video_cover tables. Saves to tables that have a unique key update a
 * matching row or else insert one. Reads build a model object from a matching row, or return null
 * or an empty list when nothing matches.
 */
package com.misanix.weipaipro.upload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.misanix.weipaipro.db.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The class keeps no fields of its own; each method gets the database through getDatabase from the
 * base class on every call.
 */
public class VideoDataSource extends DataSource{

	/**
	 * The helper set here decides which database file and schema every other method in this class
	 * reads and writes.
	 */
	public VideoDataSource(Context context) {
		setDbHelper(new VideoDbHelper(context));
	}
	
	/**
	 * Boolean fields are put as Boolean values, which Android stores in SQLite as 1 or 0; getVideo
	 * turns them back into booleans by comparing the column to 1.
	 */
	public void saveVideo(Video video) {
		SQLiteDatabase db = getDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(VideoDbHelper.VIDEO_UUID, video.getUuid());
		contentValues.put(VideoDbHelper.video_path, video.getPath());
		contentValues.put(VideoDbHelper.video_md5, video.getMd5());
		contentValues.put(VideoDbHelper.record_start_latitude, video.getStartLatitude());
		contentValues.put(VideoDbHelper.record_start_longitude, video.getStartLongitude());
		contentValues.put(VideoDbHelper.record_start_time, video.getStartTime());
		contentValues.put(VideoDbHelper.record_stop_latitude, video.getStopLatitude());
		contentValues.put(VideoDbHelper.record_stop_longitude, video.getStopLongitude());
		contentValues.put(VideoDbHelper.record_stop_time, video.getStopTime());
		contentValues.put(VideoDbHelper.is_from_album, video.isFromAlbum());
		contentValues.put(VideoDbHelper.is_upload_complete, video.isUploadComplete());

		
		// The video table has a unique index on video_uuid, so a second insert with the same UUID
		// would be rejected; an existing row is updated in place instead, with every column
		// overwritten.
		if (isExist(VideoDbHelper.VIDEO_TABLE, VideoDbHelper.VIDEO_UUID
				, video.getUuid())) {
			db.update(VideoDbHelper.VIDEO_TABLE, contentValues,
					VideoDbHelper.VIDEO_UUID + "=?", new String[] { video.getUuid()});
		} else {
			db.insert(VideoDbHelper.VIDEO_TABLE, null, contentValues);
		}
	}
	
	/**
	 * Always inserts, because video_cover has only a non-unique index on video_uuid: one video can
	 * have many covers, and saving the same cover twice stores two rows.
	 */
	public void saveVideoCover(VideoCover videoCover) {
		SQLiteDatabase db = getDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(VideoDbHelper.VIDEO_UUID, videoCover.getVideoUuid());
		contentValues.put(VideoDbHelper.cover_path, videoCover.getCoverPath());
		contentValues.put(VideoDbHelper.is_uploaded, videoCover.isUploaded());
		db.insert(VideoDbHelper.VIDEO_COVER_TABLE, null, contentValues);
	}
	
	/**
	 * Upserts on audio_uuid, which has a unique index in the audio table; this follows the same
	 * pattern as saveVideo.
	 */
	private void saveAudio(Audio audio) {
		SQLiteDatabase db = getDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(VideoDbHelper.AUDIO_UUID, audio.getUuid());
		contentValues.put(VideoDbHelper.audio_path, audio.getPath());
		contentValues.put(VideoDbHelper.song_name, audio.getSongName());
	
		
		if (isExist(VideoDbHelper.AUDIO_TABLE, VideoDbHelper.AUDIO_UUID
				, audio.getUuid())) {
			db.update(VideoDbHelper.AUDIO_TABLE, contentValues,
					VideoDbHelper.AUDIO_UUID + "=?", new String[] { audio.getUuid()});
		} else {
			db.insert(VideoDbHelper.AUDIO_TABLE, null, contentValues);
		}		
	}
	
	/**
	 * Upserts the publish record on video_uuid, which has a unique index in the blog table. The
	 * step and error_code columns are not written here, so a new row gets 0 for both and an update
	 * leaves their stored values as they are.
	 */
	public void saveBlog(Blog blog) {
		SQLiteDatabase db = getDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(VideoDbHelper.VIDEO_UUID, blog.getVideoUuid());
		// When there is no audio UUID the column is left out entirely: an insert then stores NULL,
		// but an update keeps whatever audio UUID the row already had.
		if (blog.getAudioUuid() != null)
			contentValues.put(VideoDbHelper.AUDIO_UUID, blog.getAudioUuid());
		contentValues.put(VideoDbHelper.publish_start_latitude, blog.getPublishStartLatitude());
		contentValues.put(VideoDbHelper.publish_start_longitude, blog.getPublishStartLongitude());
		contentValues.put(VideoDbHelper.publish_start_time, blog.getPublishStartTime());
		contentValues.put(VideoDbHelper.publish_stop_latitude, blog.getPublishStopLatitude());
		contentValues.put(VideoDbHelper.publish_stop_longitude, blog.getPublishStopLongitude());
		contentValues.put(VideoDbHelper.publish_stop_time, blog.getPublishStopTime());
		contentValues.put(VideoDbHelper.blog_content, blog.getContent());
		contentValues.put(VideoDbHelper.is_show_gps, blog.isShowGps());
		contentValues.put(VideoDbHelper.is_need_audio, blog.isNeedAudio());
		contentValues.put(VideoDbHelper.state, blog.getState());
		contentValues.put(VideoDbHelper.user_id, blog.getUserId());
		contentValues.put(VideoDbHelper.token, blog.getToken());
		
		if (isExist(VideoDbHelper.BLOG_TABLE, VideoDbHelper.VIDEO_UUID
				, blog.getVideoUuid())) {
			db.update(VideoDbHelper.BLOG_TABLE, contentValues,
					VideoDbHelper.VIDEO_UUID + "=?", new String[] { blog.getVideoUuid()});
		} else {
			db.insert(VideoDbHelper.BLOG_TABLE, null, contentValues);
		}
	}
	
	/**
	 * Adds one row per platform name with no check for rows already stored. Saving ["a","b"] twice
	 * for one video leaves four rows, and getBlogShare then returns a, b, a, b. An empty array
	 * writes nothing.
	 */
	public void saveBlogShare(String videoUuid, String[] platformNames) {
		SQLiteDatabase db = getDatabase();
		for (int i = 0; i < platformNames.length; i++) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(VideoDbHelper.VIDEO_UUID, videoUuid);
			contentValues.put(VideoDbHelper.platform_name, platformNames[i]);

			db.insert(VideoDbHelper.BLOG_SHARE_TABLE, null, contentValues);
		}			
	}
	
	/**
	 * Removes the task, blog, share, video, cover and audio rows for one post. A null blog is
	 * ignored.
	 */
	public void deleteBlog(Blog blog) {
		if (blog != null)
		{
			SQLiteDatabase db = getDatabase();
			String[] vs = new String[]{blog.getVideoUuid()};
			String[] as = new String[]{blog.getAudioUuid()};
			
			db.delete(VideoDbHelper.TASK_TABLE, VideoDbHelper.VIDEO_UUID + "=?", vs);
			
			db.delete(VideoDbHelper.BLOG_TABLE, VideoDbHelper.VIDEO_UUID + "=?", vs);
			db.delete(VideoDbHelper.BLOG_SHARE_TABLE, VideoDbHelper.VIDEO_UUID + "=?", vs);
			db.delete(VideoDbHelper.VIDEO_TABLE, VideoDbHelper.VIDEO_UUID + "=?", vs);
			db.delete(VideoDbHelper.VIDEO_COVER_TABLE, VideoDbHelper.VIDEO_UUID + "=?", vs);
			db.delete(VideoDbHelper.AUDIO_TABLE, VideoDbHelper.AUDIO_UUID + "=?", as);
			
			// Upload rows are matched by file_uuid against the video UUID and then the audio UUID,
			// so this code expects upload progress for the video and audio files to be stored
			// under those same UUIDs. Cover upload rows are not touched here.
			db.delete(VideoDbHelper.UPLOAD_TABLE, VideoDbHelper.file_uuid + "=?", vs);
			db.delete(VideoDbHelper.UPLOAD_TABLE, VideoDbHelper.file_uuid + "=?", as);
		}
	}
	
	/**
	 * The unique index on video_uuid allows at most one matching row. The method returns null when
	 * no row matches.
	 */
	public Video getVideo(String uuid) {
		Video video = null;
		SQLiteDatabase db = getDatabase();
		String sql = "select * from video where " + VideoDbHelper.VIDEO_UUID + "=?";
		Cursor cursor = db.rawQuery(sql, new String[]{uuid});
		if (cursor.moveToNext()) {
			video = new Video(uuid);
			video.setPath(cursor.getString(cursor.getColumnIndex(
					VideoDbHelper.video_path)));
			video.setMd5(cursor.getString(cursor.getColumnIndex(
					VideoDbHelper.video_md5)));
			video.setStartLatitude(cursor.getDouble(cursor.getColumnIndex(
					VideoDbHelper.record_start_latitude)));
			video.setStartLongitude(cursor.getDouble(cursor.getColumnIndex(
					VideoDbHelper.record_start_longitude)));
			video.setStartTime(cursor.getLong(cursor.getColumnIndex(
					VideoDbHelper.record_start_time)));
			video.setStopLatitude(cursor.getDouble(cursor.getColumnIndex(
					VideoDbHelper.record_stop_latitude)));
			video.setStopLongitude(cursor.getDouble(cursor.getColumnIndex(
					VideoDbHelper.record_stop_longitude)));
			video.setStopTime(cursor.getLong(cursor.getColumnIndex(
					VideoDbHelper.record_stop_time)));
			// The two flags are only ever set to true here; a stored 0 leaves each flag at the
			// value a new Video starts with.
			if (cursor.getInt(cursor.getColumnIndex(
					VideoDbHelper.is_from_album)) == 1)
				video.setFromAlbum(true);
			if (cursor.getInt(cursor.getColumnIndex(
					VideoDbHelper.is_upload_complete)) == 1)
				video.setUploadComplete(true);
		}
		// The cursor is closed on both the found and not-found paths before returning.
		cursor.close();		
		return video;
	}
	
	/**
	 * Returns every cover row for the video in the order SQLite returns them, since the query has
	 * no ORDER BY. The list is empty, never null, when no covers are stored.
	 */
	public List<VideoCover> getVideoCovers(String videoUuid)
	{
		List<VideoCover> result = new ArrayList<VideoCover>();
		SQLiteDatabase db = getDatabase();
		String sql = "select * from " + VideoDbHelper.VIDEO_COVER_TABLE + 
					" where " + 
					VideoDbHelper.VIDEO_UUID + "=?";
		Cursor cursor = db.rawQuery(sql, new String[]{videoUuid});
		while (cursor.moveToNext()) {
			VideoCover videoCover = new VideoCover();
			videoCover.setVideoUuid(videoUuid);
			videoCover.setCoverPath(cursor.getString(cursor.getColumnIndex(VideoDbHelper.cover_path)));
			if (cursor.getInt(cursor.getColumnIndex(
					VideoDbHelper.is_uploaded)) == 1)
				videoCover.setUploaded(true);
			result.add(videoCover);
		}
		cursor.close();		
		return result;		
	}
	
	/**
	 * Looks up by audio_uuid, which is unique in the audio table, and returns null when no row
	 * matches.
	 */
	public Audio getAudio(String uuid) {
		Audio audio = null;
		SQLiteDatabase db = getDatabase();
		String sql = "select * from audio where " + VideoDbHelper.AUDIO_UUID + "=?";
		Cursor cursor = db.rawQuery(sql, new String[]{uuid});
		if (cursor.moveToNext()) {
			audio = new Audio(uuid);
			audio.setPath(cursor.getString(cursor.getColumnIndex(
					VideoDbHelper.audio_path)));
			audio.setSongName(cursor.getString(cursor.getColumnIndex(
					VideoDbHelper.song_name)));
		}
		cursor.close();		
		return audio;
	}
	
	
	/**
	 * Returns null when no blog row exists for the video UUID; at most one can exist because of
	 * the unique index.
	 */
	public Blog getBlog(String uuid)
	{
		Blog blog = null;
		SQLiteDatabase db = getDatabase();
		String sql = "select * from " + VideoDbHelper.BLOG_TABLE + 
					" where " + VideoDbHelper.VIDEO_UUID + "=?";
		Cursor cursor = db.rawQuery(sql, new String[]{uuid});
		if (cursor.moveToNext()) {
			blog = new Blog(uuid);
			// This may be null when the blog was first saved without an audio UUID.
			blog.setAudioUuid(cursor.getString(cursor.getColumnIndex(
					VideoDbHelper.AUDIO_UUID)));
			blog.setPublishStartLatitude(cursor.getDouble(cursor.getColumnIndex(
					VideoDbHelper.publish_start_latitude)));
			blog.setPublishStartLongitude(cursor.getDouble(cursor.getColumnIndex(
					VideoDbHelper.publish_start_longitude)));
			blog.setPublishStartTime(cursor.getLong(cursor.getColumnIndex(
					VideoDbHelper.publish_start_time)));
			blog.setPublishStopLatitude(cursor.getDouble(cursor.getColumnIndex(
					VideoDbHelper.publish_stop_latitude)));
			blog.setPublishStopLongitude(cursor.getDouble(cursor.getColumnIndex(
					VideoDbHelper.publish_stop_longitude)));
			blog.setPublishStopTime(cursor.getLong(cursor.getColumnIndex(
					VideoDbHelper.publish_stop_time)));
			blog.setContent(cursor.getString(cursor.getColumnIndex(
					VideoDbHelper.blog_content)));
			if (cursor.getInt(cursor.getColumnIndex(
					VideoDbHelper.is_show_gps)) == 1)
				blog.setShowGps(true);
			if (cursor.getInt(cursor.getColumnIndex(
					VideoDbHelper.is_need_audio)) == 1)
				blog.setNeedAudio(true);
			blog.setState(cursor.getInt(cursor.getColumnIndex(
					VideoDbHelper.state)));
			blog.setUserId(cursor.getString(cursor.getColumnIndex(
					VideoDbHelper.user_id)));
			blog.setToken(cursor.getString(cursor.getColumnIndex(
					VideoDbHelper.token)));
		}
		cursor.close();
		return blog;
	}
	
	/**
	 * Returns the platform names stored for a video, including any duplicates written by repeated
	 * saveBlogShare calls.
	 */
	public List<String> getBlogShare(String uuid) {
		List<String> result = new ArrayList<String>();
		SQLiteDatabase db = getDatabase();
		String sql = "select * from " + VideoDbHelper.BLOG_SHARE_TABLE + 
				" where " + VideoDbHelper.VIDEO_UUID + "=?";
		Cursor cursor = db.rawQuery(sql, new String[]{uuid});
		while (cursor.moveToNext()) {
			String platformName = new String();
			platformName = cursor.getString(cursor.getColumnIndex(VideoDbHelper.platform_name));
			result.add(platformName);
		}
		cursor.close();		
		return result;	
	}
	
	/**
	 * Selects rows by user_id, which has its own non-unique index. The result is empty, not null,
	 * for a user with no tasks.
	 */
	public List<Task> getAllTasks(String userId)
	{
		List<Task> result = new ArrayList<Task>();
		SQLiteDatabase db = getDatabase();
		String sql = "select * from " + VideoDbHelper.TASK_TABLE + 
				" where " + VideoDbHelper.user_id + "=?";
		Cursor cursor = db.rawQuery(sql, new String[]{userId});
		while (cursor.moveToNext()) {
			Task task = new Task();
			task.setUserId(cursor.getString(cursor.getColumnIndex(VideoDbHelper.user_id)));
			task.setVideoUuid(cursor.getString(cursor.getColumnIndex(VideoDbHelper.VIDEO_UUID)));
			task.setPercent(cursor.getInt(cursor.getColumnIndex(VideoDbHelper.percent)));
			task.setState(cursor.getInt(cursor.getColumnIndex(VideoDbHelper.state)));
			task.setTime(cursor.getLong(cursor.getColumnIndex(VideoDbHelper.time)));
			task.setText(cursor.getString(cursor.getColumnIndex(VideoDbHelper.text)));
			task.setSumSize(cursor.getLong(cursor.getColumnIndex(VideoDbHelper.sum_size)));
			task.setUploadedSize(cursor.getLong(cursor.getColumnIndex(VideoDbHelper.uploaded_size)));
			task.setStep(cursor.getInt(cursor.getColumnIndex(VideoDbHelper.step)));
			
			result.add(task);
		}
		cursor.close();
		return result;
	}
	
	/**
	 * Upserts on video_uuid, which has a unique index in the task table, so each video has at most
	 * one task. An update also overwrites user_id with the task's current value.
	 */
	public void saveTask(Task task)
	{
		SQLiteDatabase db = getDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(VideoDbHelper.user_id, task.getUserId());
		contentValues.put(VideoDbHelper.VIDEO_UUID, task.getVideoUuid());
		contentValues.put(VideoDbHelper.percent, task.getPercent());
		contentValues.put(VideoDbHelper.state, task.getState());
		contentValues.put(VideoDbHelper.time, task.getTime());
		contentValues.put(VideoDbHelper.text, task.getText());
		contentValues.put(VideoDbHelper.sum_size, task.getSumSize());
		contentValues.put(VideoDbHelper.uploaded_size, task.getUploadedSize());
		contentValues.put(VideoDbHelper.step, task.getStep());
		
		if (isExist(VideoDbHelper.TASK_TABLE, VideoDbHelper.VIDEO_UUID
				, task.getVideoUuid())) {
			db.update(VideoDbHelper.TASK_TABLE, contentValues,
					VideoDbHelper.VIDEO_UUID + "=?", new String[] { task
							.getVideoUuid() });
		} else {
			db.insert(VideoDbHelper.TASK_TABLE, null, contentValues);
		}
	}
	
	/**
	 * Reads the stored byte counts for one file UUID, or returns null if saveUpload was never
	 * called for it.
	 */
	public Upload getUpload(String uuid) {
		Upload upload = null;
		SQLiteDatabase db = getDatabase();
		String sql = "select * from " + VideoDbHelper.UPLOAD_TABLE + 
					" where " + VideoDbHelper.file_uuid + "=?";
		Cursor cursor = db.rawQuery(sql, new String[]{uuid});
		if (cursor.moveToNext()) {
			upload = new Upload(uuid);
			upload.setFileSize(cursor.getLong(
					cursor.getColumnIndex(VideoDbHelper.file_size)));
			upload.setUploadedSize(cursor.getLong(
					cursor.getColumnIndex(VideoDbHelper.uploaded_size)));
			upload.setType(cursor.getInt(
					cursor.getColumnIndex(VideoDbHelper.type)));
		}
		cursor.close();
		return upload;
	}
	
	/**
	 * Insert only. file_uuid has a unique index, so a second save for the same UUID makes
	 * SQLiteDatabase.insert return -1 and leaves the first row unchanged. Later progress for that
	 * file goes through updateUpload.
	 */
	public void saveUpload(Upload upload) {
		SQLiteDatabase db = getDatabase();
		
		ContentValues values = new ContentValues();
		values.put(VideoDbHelper.file_uuid, upload.getUuid());
		values.put(VideoDbHelper.file_size, upload.getFileSize());
		values.put(VideoDbHelper.uploaded_size, upload.getUploadedSize());
		values.put(VideoDbHelper.type, upload.getType());
		
		db.insert(VideoDbHelper.UPLOAD_TABLE, null, values);
	}
	
	/**
	 * Changes only uploaded_size. If no row exists for the UUID the update affects zero rows and
	 * stores nothing, so saveUpload must run first for that file.
	 */
	public void updateUpload(String uuid, long uploadedSize) {
		SQLiteDatabase db = getDatabase();
		
		ContentValues values = new ContentValues();
		values.put(VideoDbHelper.uploaded_size, uploadedSize);
		
		db.update(VideoDbHelper.UPLOAD_TABLE, values,
				VideoDbHelper.file_uuid + "=?", new String[] {uuid});
	}
}
