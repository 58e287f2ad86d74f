/*
 * Writes and clears cached video-feed rows in the table defined by VideoFlowCacheDbHelper. The
 * constructor installs that helper on the base DataSource, and both methods get the database from
 * it. Rows are grouped by cache id: clear removes every row with one cache id, and add appends one
 * VideoInfo tagged with its cache id and page. Calling add without a prior clear keeps older rows
 * of the same cache id alongside the new ones, because the table has no unique key besides the
 * generated id.
 */
package com.misanix.weipaipro.db.videoFlow;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.misanix.weipaipro.api.response.videoFlow.VideoInfo;
import com.misanix.weipaipro.db.DataSource;

public class VideoFlowDataSource extends DataSource {

	public VideoFlowDataSource(Context context) {
		setDbHelper(new VideoFlowCacheDbHelper(context));
	}
	
	public void clear(String cacheId) {
		SQLiteDatabase db = getDatabase();
		String sql = "delete from " + VideoFlowCacheDbHelper.VIDEO_TABLE + " where cache_id=?";
		// The cache id is bound as a parameter, so its characters are matched literally rather
		// than parsed as SQL.
		db.execSQL(sql, new Object[] { cacheId });
	}
	
	public void add(String cacheId, int page, VideoInfo videoInfo) {
		SQLiteDatabase db = getDatabase();
		ContentValues cv = new ContentValues();
		cv.put("cache_id", cacheId);
		cv.put("page", page);
		cv.put("blog_id", videoInfo.getBlogId());
		cv.put("user_id", videoInfo.getUserId());
		cv.put("nickname", videoInfo.getNickname());
		cv.put("user_avatar", videoInfo.getUserAvatar());
		cv.put("video_screenshots", videoInfo.getVideoScreenShots());
		// The screenshot's width and height are what fill the video_width and video_height
		// columns.
		cv.put("video_width", videoInfo.getVideoScreenShotsWidth());
		cv.put("video_height", videoInfo.getVideoScreenShotsHeight());
		cv.put("video_duration", videoInfo.getVideoDuration());
		cv.put("video_like_num", videoInfo.getVideoLikeNum());
		cv.put("video_reply_num", videoInfo.getVideoReplyNum());
		cv.put("video_play_num", videoInfo.getVideoPlayNum());
		cv.put("video_desc", videoInfo.getVideoDesc());
		// SQLiteDatabase.insert reports a rejected row, such as a null in a not-null column, by
		// returning -1 instead of throwing.
		db.insert(VideoFlowCacheDbHelper.VIDEO_TABLE, null, cv);
	}
}
