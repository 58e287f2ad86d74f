/*
 * Caches paged video feed entries in a local SQLite database using three tables: video rows, plus
 * reply and defender rows that point back to their video through video_table_id. Video rows are
 * grouped by a cache id, and optionally by a follower cache id, together with a page number, so a
 * feed can be stored, read back one page at a time, and wiped per group. Writes go through add,
 * which inserts a new video with its replies and defenders or, when a row with the same blog id
 * already exists, rewrites only the video row. Reads turn each video row into a VideoInfo and then
 * run follow-up queries on the child tables, keyed by that row's id. The helper is set once in the
 * constructor, and every method then works through getDatabase from the DataSource base.
 */
package com.misanix.weipaipro.db.videoList;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.misanix.weipaipro.api.response.videoList.DefenderInfo;
import com.misanix.weipaipro.api.response.videoList.ReplyInfo;
import com.misanix.weipaipro.api.response.videoList.VideoInfo;
import com.misanix.weipaipro.db.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply and defender rows copy blog_id, cache_id and cache_id_follower from their parent video, so
 * the clear and delete methods can remove them with one statement per table instead of joining
 * through video_table_id.
 */
public class VideoListDataSource extends DataSource {

    /**
     * Each instance installs its own VideoListCacheDbHelper, so every query below runs against the
     * video, reply and defender tables that this helper manages.
     */
    public VideoListDataSource(Context context) {
        setDbHelper(new VideoListCacheDbHelper(context));
    }

    /**
     * Returns the videos stored under one cache id and page, each with its defenders but without
     * replies. The list is empty when nothing matches. Page is bound as its decimal string, so
     * page 2 matches rows whose page column holds 2.
     */
    public List<VideoInfo> getVideos(String cacheId, int page) {
        SQLiteDatabase db = getDatabase();

        String sql = "select * from video where cache_id=? and page=?";
        db.rawQuery(sql, new String[] {cacheId, String.valueOf(page)}).close();

        // The result list is always non-null, so callers can iterate without a null check even
        // when the cache is empty.
        List<VideoInfo> list = new ArrayList<VideoInfo>();

        Cursor cursor = db.rawQuery(sql, new String[] {cacheId, String.valueOf(page)});
        while (cursor.moveToNext()) {
            VideoInfo video = new VideoInfo();
            // Each name passed to getColumnIndex must exist in the video table: a missing name
            // yields -1, and reading index -1 fails.
            video.setId(cursor.getInt(cursor.getColumnIndex("id")));
            video.setCacheId(cursor.getString(cursor.getColumnIndex("cache_id")));
            video.setPage(cursor.getInt(cursor.getColumnIndex("page")));
            video.setBlogId(cursor.getString(cursor.getColumnIndex("blog_id")));
            video.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
            video.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            video.setUserAvatar(cursor.getString(cursor.getColumnIndex("user_avatar")));
            // Times are read as long and duration as double, matching the types written in add;
            // reading them with getInt would truncate the values.
            video.setVideoReleaseTime(cursor.getLong(cursor.getColumnIndex("video_release_time")));
            video.setVideoId(cursor.getString(cursor.getColumnIndex("video_id")));
            video.setVideoScreenShots(cursor.getString(cursor.getColumnIndex("video_screenshots")));
            video.setVideoShortUrl(cursor.getString(cursor.getColumnIndex("video_shorturl")));
            video.setVideoDesc(cursor.getString(cursor.getColumnIndex("video_desc")));
            video.setVideoCaptureLocation(cursor.getString(cursor.getColumnIndex("video_capture_location")));
            video.setVideoCaptureTime(cursor.getLong(cursor.getColumnIndex("video_capture_time")));
            video.setVideoCaptureDevice(cursor.getString(cursor.getColumnIndex("video_capture_device")));
            video.setVideoPlayNum(cursor.getInt(cursor.getColumnIndex("video_play_num")));
            video.setVideoUrl(cursor.getString(cursor.getColumnIndex("video_url")));
            video.setVideoLikeNum(cursor.getInt(cursor.getColumnIndex("video_like_num")));
            video.setVideoReplyNum(cursor.getInt(cursor.getColumnIndex("video_reply_num")));
            video.setVideoDuration(cursor.getDouble(cursor.getColumnIndex("video_duration")));
            video.setLikeState(cursor.getInt(cursor.getColumnIndex("like_state")));
            video.setIsDelete(cursor.getInt(cursor.getColumnIndex("is_delete")));
            video.setCity(cursor.getString(cursor.getColumnIndex("city")));
            video.setVideoScreenShotsV(cursor.getString(cursor.getColumnIndex("video_screenshots_v")));
            // The s_receive column holds the value that add stores from getVideoStars, so the
            // column and property names differ but refer to the same value.
            video.setVideoStars(cursor.getString(cursor.getColumnIndex("s_receive")));
            video.setCurrentRank(cursor.getString(cursor.getColumnIndex("current_rank")));

            // Runs one extra defender query per video while the outer cursor is still open. A page
            // of 20 videos therefore costs 21 queries, plus the extra runs before each read.
            // Replies are not read here.
            video.setDefenderList(getDefenders(video.getId()));

            list.add(video);
        }
        // The cursor is closed only after the loop finishes, so it stays open for the whole row
        // walk and all the nested defender queries.
        if (null != cursor && !cursor.isClosed()) {
            cursor.close();
        }
        return list;
    }

    /**
     * Same as getVideos, but matches on cache_id_follower instead of cache_id. Rows stored through
     * the three-argument add carry the literal "none" there, so they match only when "none" is
     * passed in.
     */
    public List<VideoInfo> getVideosByFollowerCacheId(String cache_id_follower, int page) {
        SQLiteDatabase db = getDatabase();

        String sql = "select * from video where cache_id_follower=? and page=?";
        db.rawQuery(sql, new String[] {cache_id_follower, String.valueOf(page)}).close();

        List<VideoInfo> list = new ArrayList<VideoInfo>();

        Cursor cursor = db.rawQuery(sql, new String[] {cache_id_follower, String.valueOf(page)});
        while (cursor.moveToNext()) {
            VideoInfo video = new VideoInfo();
            video.setId(cursor.getInt(cursor.getColumnIndex("id")));
            video.setCacheId(cursor.getString(cursor.getColumnIndex("cache_id")));
            video.setPage(cursor.getInt(cursor.getColumnIndex("page")));
            video.setBlogId(cursor.getString(cursor.getColumnIndex("blog_id")));
            video.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
            video.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            video.setUserAvatar(cursor.getString(cursor.getColumnIndex("user_avatar")));
            video.setVideoReleaseTime(cursor.getLong(cursor.getColumnIndex("video_release_time")));
            video.setVideoId(cursor.getString(cursor.getColumnIndex("video_id")));
            video.setVideoScreenShots(cursor.getString(cursor.getColumnIndex("video_screenshots")));
            video.setVideoShortUrl(cursor.getString(cursor.getColumnIndex("video_shorturl")));
            video.setVideoDesc(cursor.getString(cursor.getColumnIndex("video_desc")));
            video.setVideoCaptureLocation(cursor.getString(cursor.getColumnIndex("video_capture_location")));
            video.setVideoCaptureTime(cursor.getLong(cursor.getColumnIndex("video_capture_time")));
            video.setVideoCaptureDevice(cursor.getString(cursor.getColumnIndex("video_capture_device")));
            video.setVideoPlayNum(cursor.getInt(cursor.getColumnIndex("video_play_num")));
            video.setVideoLikeNum(cursor.getInt(cursor.getColumnIndex("video_like_num")));
            video.setVideoReplyNum(cursor.getInt(cursor.getColumnIndex("video_reply_num")));
            video.setVideoDuration(cursor.getDouble(cursor.getColumnIndex("video_duration")));
            video.setLikeState(cursor.getInt(cursor.getColumnIndex("like_state")));
            video.setIsDelete(cursor.getInt(cursor.getColumnIndex("is_delete")));
            video.setCity(cursor.getString(cursor.getColumnIndex("city")));
            video.setVideoScreenShotsV(cursor.getString(cursor.getColumnIndex("video_screenshots_v")));
            video.setVideoStars(cursor.getString(cursor.getColumnIndex("s_receive")));
            video.setCurrentRank(cursor.getString(cursor.getColumnIndex("current_rank")));
            // video_url is read last here, unlike getVideos, but the set of columns read is the
            // same.
            video.setVideoUrl(cursor.getString(cursor.getColumnIndex("video_url")));

            // Defenders are attached by the video's own row id, not by blog_id, so only children
            // inserted alongside this exact row are found.
            video.setDefenderList(getDefenders(video.getId()));

            list.add(video);
        }
        if (null != cursor && !cursor.isClosed()) {
            cursor.close();
        }
        return list;
    }

    /**
     * Reads the defender rows of one video by its row id. Returns an empty list when there are none.
     */
    private List<DefenderInfo> getDefenders(int videoTableId) {
        // Matches on video_table_id, the rowid that add recorded when it inserted the parent
        // video. The intro column is not read here, so defenders returned this way keep whatever
        // intro a new DefenderInfo starts with.
        SQLiteDatabase db = getDatabase();

        String sql = "select * from defender where video_table_id=?";
        db.rawQuery(sql, new String[] {String.valueOf(videoTableId)}).close();

        List<DefenderInfo> list = new ArrayList<DefenderInfo>();
        Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(videoTableId)});
        while (cursor.moveToNext()) {
            DefenderInfo defenderInfo = new DefenderInfo();
            defenderInfo.setNickName(cursor.getString(cursor.getColumnIndex("nickname")));
            defenderInfo.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
            defenderInfo.setStars(cursor.getInt(cursor.getColumnIndex("star_spend")));
            defenderInfo.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
            defenderInfo.setIsVip(cursor.getInt(cursor.getColumnIndex("isvip")));
            list.add(defenderInfo);
        }
        if (null != cursor && !cursor.isClosed()) {
            cursor.close();
        }
        return list;
    }

    /**
     * Removes all rows of one cache id from the three tables. An id with no rows leaves the tables
     * unchanged and raises no error.
     */
    public void clear(String cacheId) {
        SQLiteDatabase db = getDatabase();
        // Video rows are deleted first, but since children are matched by their own copied
        // cache_id rather than through the parent, the order of the three statements does not
        // change the result.
        String sql = "delete from video where cache_id=?";
        db.execSQL(sql, new Object[] {cacheId});

        sql = "delete from reply where cache_id=?";
        db.execSQL(sql, new Object[] {cacheId});

        sql = "delete from defender where cache_id=?";
        db.execSQL(sql, new Object[] {cacheId});
    }

    /**
     * Counterpart of clear for follower caches: it deletes by cache_id_follower, so rows written
     * under a cache id but with follower "none" stay in place.
     */
    public void clearFollower(String cacheId) {
        SQLiteDatabase db = getDatabase();
        String sql = "delete from video where cache_id_follower=?";
        db.execSQL(sql, new Object[] {cacheId});

        sql = "delete from reply where cache_id_follower=?";
        db.execSQL(sql, new Object[] {cacheId});

        sql = "delete from defender where cache_id_follower=?";
        db.execSQL(sql, new Object[] {cacheId});
    }

    /**
     * Stores a video that belongs to no follower cache: the follower column gets the literal
     * "none", which getVideosByFollowerCacheId and clearFollower then match only for that exact
     * string.
     */
    public void add(String cacheId, int page, VideoInfo videoInfo) {
        add("none", cacheId, page, videoInfo);
    }

    /**
     * Upserts one video keyed by blog id. An unseen blog id inserts a video row plus one reply row
     * per reply and one defender row per defender. A known blog id only rewrites the existing
     * video row.
     */
    public void add(String cacheId_follower, String cacheId, int page, VideoInfo videoInfo) {
        SQLiteDatabase db = getDatabase();
        ContentValues values = new ContentValues();

        // The values include cache_id_follower, cache_id and page, so the update branch below also
        // moves an existing row into the new cache and page.
        values.put("cache_id_follower", cacheId_follower);
        values.put("cache_id", cacheId);
        values.put("page", page);
        values.put("blog_id", videoInfo.getBlogId());
        values.put("user_id", videoInfo.getUserId());
        values.put("nickname", videoInfo.getNickname());
        values.put("user_avatar", videoInfo.getUserAvatar());
        values.put("video_release_time", videoInfo.getVideoReleaseTime());
        values.put("video_id", videoInfo.getVideoId());
        values.put("video_screenshots", videoInfo.getVideoScreenShots());
        values.put("video_shorturl", videoInfo.getVideoShortUrl());
        values.put("video_desc", videoInfo.getVideoDesc());
        values.put("video_capture_location", videoInfo.getVideoCaptureLocation());
        values.put("video_capture_time", videoInfo.getVideoCaptureTime());
        values.put("video_capture_device", videoInfo.getVideoCaptureDevice());
        values.put("video_play_num", videoInfo.getVideoPlayNum());
        values.put("video_like_num", videoInfo.getVideoLikeNum());
        values.put("video_reply_num", videoInfo.getVideoReplyNum());
        values.put("video_duration", videoInfo.getVideoDuration());
        values.put("like_state", videoInfo.getLikeState());
        values.put("is_delete", videoInfo.getIsDelete());
        values.put("city", videoInfo.getCity());
        values.put("video_screenshots_v", videoInfo.getVideoScreenShotsV());
        values.put("s_receive", videoInfo.getVideoStars());
        values.put("current_rank", videoInfo.getCurrentRank());
        // This single ContentValues feeds both insert and update, so any column added here reaches
        // both paths.
        values.put("video_url", videoInfo.getVideoUrl());

        // The lookup spans every cache, not just cacheId. For example, if blog b1 is cached under
        // cache hot on page 1, calling add with cache new and page 2 updates that row to new and 2
        // instead of inserting a second b1 row. getVideoById also loads replies and defenders, but
        // only the blog id of the result is used.
        VideoInfo videoOld = getVideoById(videoInfo.getBlogId());

        if (null == videoOld) {
            // SQLiteDatabase.insert returns the new rowid, or -1 if the insert fails. Children are
            // written only on success, because they need the rowid as their video_table_id.
            long rowId = db.insert("video", null, values);
            if (rowId != -1) {
                List<ReplyInfo> replyList = videoInfo.getReplyList();
                // A null or empty reply list skips the loop, leaving the video with no reply rows.
                if (null != replyList && replyList.size() > 0) {
                    for (ReplyInfo replyInfo : replyList) {
                        ContentValues values2 = new ContentValues();
                        values2.put("cache_id_follower", cacheId_follower);
                        values2.put("cache_id", cacheId);
                        // The parent's rowid links the reply to this exact video row. getVideoById
                        // and getVideo look replies up by this column.
                        values2.put("video_table_id", rowId);
                        values2.put("blog_id", videoInfo.getBlogId());
                        values2.put("reply_id", replyInfo.getReplyId());
                        values2.put("nickname", replyInfo.getNickname());
                        values2.put("user_id", replyInfo.getUserId());
                        values2.put("user_avatar", replyInfo.getUserAvatar());
                        values2.put("content", replyInfo.getContent());

                        db.insert("reply", null, values2);
                    }
                }
                List<DefenderInfo> defenderList = videoInfo.getDefenderList();
                // A null or empty defender list likewise writes no defender rows; getDefenders
                // then returns an empty list for this video.
                if (null != defenderList && defenderList.size() > 0) {
                    for (DefenderInfo defenderInfo : defenderList) {
                        ContentValues values3 = new ContentValues();

                        values3.put("cache_id_follower", cacheId_follower);
                        values3.put("cache_id", cacheId);
                        values3.put("video_table_id", rowId);
                        values3.put("blog_id", videoInfo.getBlogId());

                        values3.put("user_id", defenderInfo.getUserId());
                        values3.put("nickname", defenderInfo.getNickName());
                        values3.put("avatar", defenderInfo.getAvatar());
                        // intro is stored here but is only read back by getVideoById, not by
                        // getDefenders.
                        values3.put("intro", defenderInfo.getIntro());
                        values3.put("star_spend", defenderInfo.getStars());
                        values3.put("isvip", defenderInfo.getIsVip());

                        db.insert("defender", null, values3);
                    }
                }
            }
        } else {
            // Only the video table is touched on update. Existing reply and defender rows keep
            // their old contents and cache ids, and the incoming reply and defender lists are
            // ignored. Every row whose blog_id equals the old one is rewritten.
            db.update("video", values, "blog_id=?",
                    new String[] {videoOld.getBlogId()});
        }
    }

    /**
     * Counts video rows for one cache id across all pages. The result is 0 when none exist.
     */
    public int getCount(String cacheId) {
        SQLiteDatabase db = getDatabase();
        String sql = "select count(*) from video where cache_id=?";
        Cursor cursor = db.rawQuery(sql, new String[] {cacheId});
        int count = 0;
        // count(*) yields exactly one row, so this branch normally runs. The 0 default covers a
        // cursor that returns no row.
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Looks up one video by blog id anywhere in the cache and returns it with replies and
     * defenders loaded, or null when no row has that blog id. If several rows share the blog id,
     * only the first one returned is used.
     */
    public VideoInfo getVideoById(String blogId) {
        VideoInfo video = null;
        SQLiteDatabase db = getDatabase();
        String sql = "select * from video where blog_id=?";
        Cursor cursor = db.rawQuery(sql, new String[] {blogId});
        // moveToNext on a fresh cursor moves to the first row, so this reads at most one row.
        // video_url is not among the columns read here.
        if (cursor.moveToNext()) {
            video = new VideoInfo();
            video.setId(cursor.getInt(cursor.getColumnIndex("id")));
            video.setCacheId(cursor.getString(cursor.getColumnIndex("cache_id")));
            video.setPage(cursor.getInt(cursor.getColumnIndex("page")));
            video.setBlogId(cursor.getString(cursor.getColumnIndex("blog_id")));
            video.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
            video.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            video.setUserAvatar(cursor.getString(cursor.getColumnIndex("user_avatar")));
            video.setVideoReleaseTime(cursor.getLong(cursor.getColumnIndex("video_release_time")));
            video.setVideoId(cursor.getString(cursor.getColumnIndex("video_id")));
            video.setVideoScreenShots(cursor.getString(cursor.getColumnIndex("video_screenshots")));
            video.setVideoShortUrl(cursor.getString(cursor.getColumnIndex("video_shorturl")));
            video.setVideoDesc(cursor.getString(cursor.getColumnIndex("video_desc")));
            video.setVideoCaptureLocation(cursor.getString(cursor.getColumnIndex("video_capture_location")));
            video.setVideoCaptureTime(cursor.getLong(cursor.getColumnIndex("video_capture_time")));
            video.setVideoCaptureDevice(cursor.getString(cursor.getColumnIndex("video_capture_device")));
            video.setVideoPlayNum(cursor.getInt(cursor.getColumnIndex("video_play_num")));
            video.setVideoLikeNum(cursor.getInt(cursor.getColumnIndex("video_like_num")));
            video.setVideoReplyNum(cursor.getInt(cursor.getColumnIndex("video_reply_num")));
            video.setVideoDuration(cursor.getDouble(cursor.getColumnIndex("video_duration")));
            video.setLikeState(cursor.getInt(cursor.getColumnIndex("like_state")));
            video.setIsDelete(cursor.getInt(cursor.getColumnIndex("is_delete")));
            video.setCity(cursor.getString(cursor.getColumnIndex("city")));
            video.setVideoScreenShotsV(cursor.getString(cursor.getColumnIndex("video_screenshots_v")));
            video.setVideoStars(cursor.getString(cursor.getColumnIndex("s_receive")));
            video.setCurrentRank(cursor.getString(cursor.getColumnIndex("current_rank")));

            // The reply list is cleared here and filled below only after this cursor is closed, so
            // the child queries never run while this cursor is open.
            video.setReplyList(null);
        }
        cursor.close();

        if (null != video) {
            // The row id, not the blog id, links the children. That id comes from the video
            // table's id column, which add's insert returned as rowid.
            int id = video.getId();
            //find replys
            List<ReplyInfo> replyList = new ArrayList<ReplyInfo>();
            sql = "select * from reply where video_table_id=?";
            cursor = db.rawQuery(sql, new String[] {String.valueOf(id)});
            while (cursor.moveToNext()) {
                ReplyInfo reply = new ReplyInfo();
                reply.setReplyId(cursor.getString(cursor.getColumnIndex("reply_id")));
                reply.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                reply.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
                reply.setUserAvatar(cursor.getString(cursor.getColumnIndex("user_avatar")));
                reply.setContent(cursor.getString(cursor.getColumnIndex("content")));
                replyList.add(reply);
            }
            cursor.close();

            // The reply list is non-null even when there are no replies, unlike the null set above
            // when no video matched.
            video.setReplyList(replyList);

            //find defenders
            List<DefenderInfo> defenderList = new ArrayList<DefenderInfo>();

            sql = "select * from defender where video_table_id=?";
            cursor = db.rawQuery(sql, new String[] {String.valueOf(id)});
            while (cursor.moveToNext()) {
                DefenderInfo defenderInfo = new DefenderInfo();
                defenderInfo.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
                defenderInfo.setNickName(cursor.getString(cursor.getColumnIndex("nickname")));
                defenderInfo.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                defenderInfo.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
                defenderInfo.setStars(cursor.getInt(cursor.getColumnIndex("star_spend")));
                defenderInfo.setIsVip(cursor.getInt(cursor.getColumnIndex("isvip")));
                defenderList.add(defenderInfo);
            }
            cursor.close();

            // Unlike getDefenders, this reads intro too, so the defender objects returned here
            // carry every column that add writes.
            video.setDefenderList(defenderList);
        }

        return video;
    }

    /**
     * Returns the video at a zero-based position among all rows of one cache id, across every
     * page. For example, with 3 matching rows, positions 0 to 2 return a video and position 3 or
     * -1 returns null, because moveToPosition fails outside that range.
     */
    public VideoInfo getVideo(String cacheId, int position) {
        VideoInfo video = null;
        SQLiteDatabase db = getDatabase();

        // The query has no ORDER BY, so position counts rows in whatever order SQLite returns
        // them, not by page or release time.
        String sql = "select * from video where cache_id=?";
        Cursor cursor = db.rawQuery(sql, new String[] {cacheId});
        if (cursor.moveToPosition(position)) {
            video = new VideoInfo();
            video.setId(cursor.getInt(cursor.getColumnIndex("id")));
            video.setCacheId(cursor.getString(cursor.getColumnIndex("cache_id")));
            video.setPage(cursor.getInt(cursor.getColumnIndex("page")));
            video.setBlogId(cursor.getString(cursor.getColumnIndex("blog_id")));
            video.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
            video.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            video.setUserAvatar(cursor.getString(cursor.getColumnIndex("user_avatar")));
            video.setVideoReleaseTime(cursor.getLong(cursor.getColumnIndex("video_release_time")));
            video.setVideoId(cursor.getString(cursor.getColumnIndex("video_id")));
            video.setVideoScreenShots(cursor.getString(cursor.getColumnIndex("video_screenshots")));
            video.setVideoShortUrl(cursor.getString(cursor.getColumnIndex("video_shorturl")));
            video.setVideoDesc(cursor.getString(cursor.getColumnIndex("video_desc")));
            video.setVideoCaptureLocation(cursor.getString(cursor.getColumnIndex("video_capture_location")));
            video.setVideoCaptureTime(cursor.getLong(cursor.getColumnIndex("video_capture_time")));
            video.setVideoCaptureDevice(cursor.getString(cursor.getColumnIndex("video_capture_device")));
            video.setVideoPlayNum(cursor.getInt(cursor.getColumnIndex("video_play_num")));
            video.setVideoLikeNum(cursor.getInt(cursor.getColumnIndex("video_like_num")));
            video.setVideoReplyNum(cursor.getInt(cursor.getColumnIndex("video_reply_num")));
            video.setVideoDuration(cursor.getDouble(cursor.getColumnIndex("video_duration")));
            video.setLikeState(cursor.getInt(cursor.getColumnIndex("like_state")));
            video.setIsDelete(cursor.getInt(cursor.getColumnIndex("is_delete")));
            video.setCity(cursor.getString(cursor.getColumnIndex("city")));
            video.setVideoScreenShotsV(cursor.getString(cursor.getColumnIndex("video_screenshots_v")));
            video.setVideoStars(cursor.getString(cursor.getColumnIndex("s_receive")));
            video.setCurrentRank(cursor.getString(cursor.getColumnIndex("current_rank")));
            video.setVideoUrl(cursor.getString(cursor.getColumnIndex("video_url")));
        }
        cursor.close();

        // Only replies are attached here; defenders are not read, so the defender list keeps the
        // default of a new VideoInfo.
        if (null != video) {
            int id = video.getId();
            //find replys
            List<ReplyInfo> replyList = new ArrayList<ReplyInfo>();
            // Replies are matched by the video row's id, the same key that add writes into
            // video_table_id.
            sql = "select * from reply where video_table_id=?";
            cursor = db.rawQuery(sql, new String[] {String.valueOf(id)});
            while (cursor.moveToNext()) {
                ReplyInfo reply = new ReplyInfo();
                reply.setReplyId(cursor.getString(cursor.getColumnIndex("reply_id")));
                reply.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                reply.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
                reply.setUserAvatar(cursor.getString(cursor.getColumnIndex("user_avatar")));
                reply.setContent(cursor.getString(cursor.getColumnIndex("content")));
                replyList.add(reply);
            }

            cursor.close();

            video.setReplyList(replyList);

        }

        return video;
    }

    /**
     * Converts every remaining row of a cursor the caller supplies, starting from its current
     * position, into a VideoInfo. It neither closes the cursor nor loads replies or defenders, and
     * it does not read video_url.
     */
    private List<VideoInfo> getList(Cursor cursor) {
        List<VideoInfo> videos = new ArrayList<VideoInfo>();

        // Because moveToNext advances from the current position, a cursor that was already read to
        // its end yields an empty list.
        while (cursor.moveToNext()) {
            VideoInfo video = new VideoInfo();
            video.setId(cursor.getInt(cursor.getColumnIndex("id")));
            video.setCacheId(cursor.getString(cursor.getColumnIndex("cache_id")));
            video.setPage(cursor.getInt(cursor.getColumnIndex("page")));
            video.setBlogId(cursor.getString(cursor.getColumnIndex("blog_id")));
            video.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
            video.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            video.setUserAvatar(cursor.getString(cursor.getColumnIndex("user_avatar")));
            video.setVideoReleaseTime(cursor.getLong(cursor.getColumnIndex("video_release_time")));
            video.setVideoId(cursor.getString(cursor.getColumnIndex("video_id")));
            video.setVideoScreenShots(cursor.getString(cursor.getColumnIndex("video_screenshots")));
            video.setVideoShortUrl(cursor.getString(cursor.getColumnIndex("video_shorturl")));
            video.setVideoDesc(cursor.getString(cursor.getColumnIndex("video_desc")));
            video.setVideoCaptureLocation(cursor.getString(cursor.getColumnIndex("video_capture_location")));
            video.setVideoCaptureTime(cursor.getLong(cursor.getColumnIndex("video_capture_time")));
            video.setVideoCaptureDevice(cursor.getString(cursor.getColumnIndex("video_capture_device")));
            video.setVideoPlayNum(cursor.getInt(cursor.getColumnIndex("video_play_num")));
            video.setVideoLikeNum(cursor.getInt(cursor.getColumnIndex("video_like_num")));
            video.setVideoReplyNum(cursor.getInt(cursor.getColumnIndex("video_reply_num")));
            video.setVideoDuration(cursor.getDouble(cursor.getColumnIndex("video_duration")));
            video.setLikeState(cursor.getInt(cursor.getColumnIndex("like_state")));
            video.setIsDelete(cursor.getInt(cursor.getColumnIndex("is_delete")));
            video.setCity(cursor.getString(cursor.getColumnIndex("city")));
            video.setVideoScreenShotsV(cursor.getString(cursor.getColumnIndex("video_screenshots_v")));
            video.setVideoStars(cursor.getString(cursor.getColumnIndex("s_receive")));
            video.setCurrentRank(cursor.getString(cursor.getColumnIndex("current_rank")));

            videos.add(video);

        }

        return videos;
    }

    /**
     * delete video by video.blog_id
     */
    public void deleteBlog(String blogId) {
        // blog_id is the only key here, so a video cached under several cache ids is removed from
        // all of them at once.
        SQLiteDatabase db = getDatabase();
        String sql = "delete from video where blog_id=?";
        db.execSQL(sql, new Object[] {blogId});

        // Replies and defenders are removed by their copied blog_id, which add writes from the
        // same getBlogId value as the parent, so this clears every child of that blog across all
        // caches.
        sql = "delete from reply where blog_id=?";
        db.execSQL(sql, new Object[] {blogId});

        // Deleting a blog id that has no rows leaves all three tables unchanged and raises no
        // error.
        sql = "delete from defender where blog_id=?";
        db.execSQL(sql, new Object[] {blogId});
    }
}
