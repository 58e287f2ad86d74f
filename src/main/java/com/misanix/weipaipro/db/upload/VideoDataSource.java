/*
 * Persists the local state of video posts being prepared and uploaded, spread over tables for
 * videos, cover images, audio, post details, share targets, per-user tasks and per-file upload
 * progress. Rows are linked by the video's uuid, and upload rows by a file uuid that for a video
 * is the same value, which is how deleteBlog reaches everything for one post. saveVideo,
 * saveAudio, saveBlog and saveTask update an existing row or insert one depending on isExist,
 * while the cover, share and upload saves only insert. Single-record getters return null when no
 * row matches, and list getters return an empty list.
 */
package com.misanix.weipaipro.db.upload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.misanix.weipaipro.db.DataSource;
import com.misanix.weipaipro.upload.Audio;
import com.misanix.weipaipro.upload.Blog;
import com.misanix.weipaipro.upload.Task;
import com.misanix.weipaipro.upload.Upload;
import com.misanix.weipaipro.upload.Video;
import com.misanix.weipaipro.upload.VideoCover;
import com.misanix.weipaipro.upload.VideoDbHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoDataSource extends DataSource {

    public VideoDataSource(Context context) {
        setDbHelper(new VideoDbHelper(context));
    }

    /**
     * Upsert keyed by video_uuid; the two booleans are stored as 1 or 0, and getVideo tests for 1
     * when reading them back.
     */
    public void saveVideo(Video video) {
        SQLiteDatabase db = getDatabase();

        ContentValues values = new ContentValues();
        values.put("video_uuid", video.getUuid());
        values.put("video_path", video.getPath());
        values.put("video_md5", video.getMd5());
        values.put("record_start_latitude", video.getStartLatitude());
        values.put("record_start_longitude", video.getStartLongitude());
        values.put("record_start_time", video.getStartTime());
        values.put("record_stop_latitude", video.getStopLatitude());
        values.put("record_stop_longitude", video.getStopLongitude());
        values.put("record_stop_time", video.getStopTime());
        values.put("is_from_album", video.isFromAlbum());
        values.put("is_upload_complete", video.isUploadComplete());

        if (isExist("video", "video_uuid", video.getUuid())) {
            db.update("video", values, "video_uuid=?", new String[]{video.getUuid()});
        }
        else {
            db.insert("video", null, values);
        }
    }

    /**
     * Always inserts, with no existence check; updateVideoCover is the path that first looks the
     * cover up by its path.
     */
    public void saveVideoCover(VideoCover videoCover) {
        SQLiteDatabase db = getDatabase();

        ContentValues values = new ContentValues();
        values.put("video_uuid", videoCover.getVideoUuid());
        values.put("cover_path", videoCover.getCoverPath());
        values.put("is_uploaded", videoCover.isUploaded());

        db.insert("video_cover", null, values);
    }
    
	/**
	 * Looks the cover up by path only. If none is stored it inserts; otherwise it writes only when
	 * the upload flag has changed. For example, a stored 0 and a new flag of true lead to an
	 * update, while a new flag of true against a stored 1 writes nothing. The update's where
	 * clause uses the new cover's video uuid as well as its path, so it only touches a row whose
	 * stored uuid matches too.
	 */
	public void updateVideoCover(VideoCover videoCover) {
		SQLiteDatabase db = getDatabase();

		ContentValues values = new ContentValues();

		String videoId = videoCover.getVideoUuid();
		String path = videoCover.getCoverPath();
		boolean isUploaded = videoCover.isUploaded();

		VideoCover oldCover = getVideoCover(videoCover.getCoverPath());

		if (oldCover == null) {

			saveVideoCover(videoCover);

		} else {
			if (isUploaded != oldCover.isUploaded()) {

				values.put("video_uuid", videoId);
				values.put("cover_path", path);
				values.put("is_uploaded", isUploaded);

				db.update("video_cover",
						values,
						"video_uuid=? and cover_path=?",
						new String[] { videoId, path });
			}
		}
	}

    /**
     * Same upsert pattern as saveVideo, keyed by audio_uuid.
     */
    private void saveAudio(Audio audio) {
        SQLiteDatabase db = getDatabase();

        ContentValues values = new ContentValues();
        values.put("audio_uuid", audio.getUuid());
        values.put("audio_path", audio.getPath());
        values.put("song_name", audio.getSongName());

        if (isExist("audio", "audio_uuid", audio.getUuid())) {
            db.update("audio", values, "audio_uuid=?", new String[]{audio.getUuid()});
        }
        else {
            db.insert("audio", null, values);
        }
    }

    /**
     * Stores the post text, publish locations and times, flags, state, user id and token in one
     * row keyed by video_uuid.
     */
    public void saveBlog(Blog blog) {
        SQLiteDatabase db = getDatabase();

        ContentValues values = new ContentValues();
        values.put("video_uuid", blog.getVideoUuid());
        // audio_uuid is left out when null, so updating a post without audio keeps any audio_uuid
        // already stored on that row.
        if (blog.getAudioUuid() != null) {
            values.put("audio_uuid", blog.getAudioUuid());
        }
        values.put("publish_start_latitude", blog.getPublishStartLatitude());
        values.put("publish_start_longitude", blog.getPublishStartLongitude());
        values.put("publish_start_time", blog.getPublishStartTime());
        values.put("publish_stop_latitude", blog.getPublishStopLatitude());
        values.put("publish_stop_longitude", blog.getPublishStopLongitude());
        values.put("publish_stop_time", blog.getPublishStopTime());
        values.put("blog_content", blog.getContent());
        values.put("is_show_gps", blog.isShowGps());
        values.put("is_need_audio", blog.isNeedAudio());
        values.put("state", blog.getState());
        values.put("user_id", blog.getUserId());
        values.put("token", blog.getToken());

        if (isExist("blog", "video_uuid", blog.getVideoUuid())) {
            db.update("blog", values, "video_uuid=?", new String[]{blog.getVideoUuid()});
        }
        else {
            db.insert("blog", null, values);
        }
    }

    /**
     * Adds one blog_share row per platform name with no duplicate check, so calling it again for
     * the same video repeats rows; a null array throws on length.
     */
    public void saveBlogShare(String videoUuid, String[] platformNames) {
        SQLiteDatabase db = getDatabase();

        for (int i = 0; i < platformNames.length; i++) {
            String platformName = platformNames[i];
            ContentValues values = new ContentValues();
            values.put("video_uuid", videoUuid);
            values.put("platform_name", platformName);

            db.insert("blog_share", null, values);
        }
    }

    /**
     * A null blog is ignored. Otherwise the post's rows are removed from task, blog, blog_share,
     * video and video_cover, along with its upload row, all matched by the video uuid. The audio
     * row and its upload row go only when an audio uuid is set. The deletes run as separate
     * statements, and no transaction is opened here.
     */
    public void deleteBlog(Blog blog) {
        if (blog != null) {
            SQLiteDatabase db = getDatabase();

            String[] videoWhereArgs = new String[]{blog.getVideoUuid()};
            String[] audioWhereArgs = new String[]{blog.getAudioUuid()};

            db.delete("task", "video_uuid=?", videoWhereArgs);
            db.delete("blog", "video_uuid=?", videoWhereArgs);
            db.delete("blog_share", "video_uuid=?", videoWhereArgs);
            db.delete("video", "video_uuid=?", videoWhereArgs);
            db.delete("video_cover", "video_uuid=?", videoWhereArgs);
            db.delete("upload", "file_uuid=?", videoWhereArgs);
            if (blog.getAudioUuid() != null) {
                db.delete("audio", "audio_uuid=?", audioWhereArgs);
                db.delete("upload", "file_uuid=?", audioWhereArgs);
            }
        }
    }

    /**
     * Returns null when no row matches. Only the first matching row is read, and the two flags are
     * set only when stored as exactly 1; otherwise they stay as the new Video has them.
     */
    public Video getVideo(String videoUuid) {
        Video video = null;

        SQLiteDatabase db = getDatabase();

        String sql = "select * from video where video_uuid=?";
        Cursor cursor = db.rawQuery(sql, new String[]{videoUuid});
        if (cursor.moveToNext()) {
            video = new Video(videoUuid);
            video.setPath(cursor.getString(cursor.getColumnIndex("video_path")));
            video.setMd5(cursor.getString(cursor.getColumnIndex("video_md5")));
            video.setStartLatitude(cursor.getDouble(cursor.getColumnIndex("record_start_latitude")));
            video.setStartLongitude(cursor.getDouble(cursor.getColumnIndex("record_start_longitude")));
            video.setStartTime(cursor.getLong(cursor.getColumnIndex("record_start_time")));
            video.setStopLatitude(cursor.getDouble(cursor.getColumnIndex("record_stop_latitude")));
            video.setStopLongitude(cursor.getDouble(cursor.getColumnIndex("record_stop_longitude")));
            video.setStopTime(cursor.getLong(cursor.getColumnIndex("record_stop_time")));
            if (cursor.getInt(cursor.getColumnIndex("is_from_album")) == 1) {
                video.setFromAlbum(true);
            }
            if (cursor.getInt(cursor.getColumnIndex("is_upload_complete")) == 1) {
                video.setUploadComplete(true);
            }
        }
        cursor.close();

        return video;
    }
    
	/**
	 * Looks a cover up by its file path alone; any nonzero is_uploaded counts as uploaded, while
	 * getVideoCovers requires exactly 1.
	 */
	public VideoCover getVideoCover(String path) {
		VideoCover cover = null;

		SQLiteDatabase db = getDatabase();

		String sql = "select * from video_cover where cover_path=?";
		Cursor cursor = db.rawQuery(sql, new String[] { path });
		if (cursor.moveToNext()) {
			cover = new VideoCover();
			cover.setVideoUuid(cursor.getString(cursor.getColumnIndex("video_uuid")));
			cover.setCoverPath(path);
			int intIsloaded = cursor.getInt(cursor.getColumnIndex("is_uploaded"));
			cover.setUploaded(intIsloaded == 0 ? false : true);
		}
		cursor.close();

		return cover;
	}
	
	/**
	 * Returns every cover for the video, or an empty list; the video uuid is copied from the
	 * argument rather than read from the row.
	 */
	public List<VideoCover> getVideoCovers(String videoUuid) {
		List<VideoCover> list = new ArrayList<VideoCover>();

		SQLiteDatabase db = getDatabase();

		String sql = "select * from video_cover where video_uuid=?";
		Cursor cursor = db.rawQuery(sql, new String[] { videoUuid });		
		while (cursor.moveToNext()) {			
			VideoCover videoCover = new VideoCover();
			videoCover.setVideoUuid(videoUuid);
			videoCover.setCoverPath(cursor.getString(cursor.getColumnIndex("cover_path")));
			if (cursor.getInt(cursor.getColumnIndex("is_uploaded")) == 1) {
				videoCover.setUploaded(true);
			}
			list.add(videoCover);
		}
		if(cursor != null && !cursor.isClosed()){
			cursor.close();
		}
		return list;
	}

    /**
     * Returns null when no audio row matches; only the path and song name are restored.
     */
    public Audio getAudio(String audioUuid) {
        Audio audio = null;

        SQLiteDatabase db = getDatabase();

        String sql = "select * from audio where audio_uuid=?";
        Cursor cursor = db.rawQuery(sql, new String[]{audioUuid});
        if (cursor.moveToNext()) {
            audio = new Audio(audioUuid);
            audio.setPath(cursor.getString(cursor.getColumnIndex("audio_path")));
            audio.setSongName(cursor.getString(cursor.getColumnIndex("song_name")));
        }

        cursor.close();

        return audio;
    }

    /**
     * Returns null when no post row matches. audio_uuid is read back as stored and may come back
     * null if the column held no value; the two flags become true only for a stored 1.
     */
    public Blog getBlog(String videoUuid) {
        Blog blog = null;

        SQLiteDatabase db = getDatabase();

        String sql = "select * from blog where video_uuid=?";
        Cursor cursor = db.rawQuery(sql, new String[] {
                videoUuid
        });
        if (cursor.moveToNext()) {
            blog = new Blog(videoUuid);
            blog.setAudioUuid(cursor.getString(cursor.getColumnIndex("audio_uuid")));
            blog.setPublishStartLatitude(cursor.getDouble(cursor.getColumnIndex("publish_start_latitude")));
            blog.setPublishStartLongitude(cursor.getDouble(cursor.getColumnIndex("publish_start_longitude")));
            blog.setPublishStartTime(cursor.getLong(cursor.getColumnIndex("publish_start_time")));
            blog.setPublishStopLatitude(cursor.getDouble(cursor.getColumnIndex("publish_stop_latitude")));
            blog.setPublishStopLongitude(cursor.getDouble(cursor.getColumnIndex("publish_stop_longitude")));
            blog.setPublishStopTime(cursor.getLong(cursor.getColumnIndex("publish_stop_time")));
            blog.setContent(cursor.getString(cursor.getColumnIndex("blog_content")));
            if (cursor.getInt(cursor.getColumnIndex("is_show_gps")) == 1) {
                blog.setShowGps(true);
            }
            if (cursor.getInt(cursor.getColumnIndex("is_need_audio")) == 1) {
                blog.setNeedAudio(true);
            }
            blog.setState(cursor.getInt(cursor.getColumnIndex("state")));
            blog.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
            blog.setToken(cursor.getString(cursor.getColumnIndex("token")));
        }

        cursor.close();

        return blog;
    }

    /**
     * Returns the platform names saved for the video in whatever order SQLite yields, duplicates
     * included.
     */
    public List<String> getBlogShare(String videoUuid) {
        List<String> names = new ArrayList<String>();

        SQLiteDatabase db = getDatabase();

        String sql = "select * from blog_share where video_uuid=?";
        Cursor cursor = db.rawQuery(sql, new String[] {
                videoUuid
        });
        while (cursor.moveToNext()) {
            String name = new String();
            name = cursor.getString(cursor.getColumnIndex("platform_name"));

            names.add(name);
        }

        cursor.close();

        return names;
    }

    /**
     * Loads every task row belonging to the user, each mapped field by field, with no ordering
     * applied.
     */
    public List<Task> getAllTasks(String userId) {
        List<Task> list = new ArrayList<Task>();

        SQLiteDatabase db = getDatabase();

        String sql = "select * from task where user_id=?";
        Cursor cursor = db.rawQuery(sql, new String[] {
                userId
        });
        while (cursor.moveToNext()) {
            Task task = new Task();
            task.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
            task.setVideoUuid(cursor.getString(cursor.getColumnIndex("video_uuid")));
            task.setPercent(cursor.getInt(cursor.getColumnIndex("percent")));
            task.setState(cursor.getInt(cursor.getColumnIndex("state")));
            task.setTime(cursor.getLong(cursor.getColumnIndex("time")));
            task.setText(cursor.getString(cursor.getColumnIndex("text")));
            task.setSumSize(cursor.getLong(cursor.getColumnIndex("sum_size")));
            task.setUploadedSize(cursor.getLong(cursor.getColumnIndex("uploaded_size")));
            task.setStep(cursor.getInt(cursor.getColumnIndex("step")));

            list.add(task);
        }

        cursor.close();

        return list;
    }

    /**
     * Upsert keyed by video_uuid alone, so a task row for a video is updated even if it was saved
     * under another user id, and its user_id is overwritten.
     */
    public void saveTask(Task task) {
        SQLiteDatabase db = getDatabase();

        ContentValues values = new ContentValues();
        values.put("user_id", task.getUserId());
        values.put("video_uuid", task.getVideoUuid());
        values.put("percent", task.getPercent());
        values.put("state", task.getState());
        values.put("time", task.getTime());
        values.put("text", task.getText());
        values.put("sum_size", task.getSumSize());
        values.put("uploaded_size", task.getUploadedSize());
        values.put("step", task.getStep());

        if (isExist("task", "video_uuid", task.getVideoUuid())) {
            db.update("task", values, "video_uuid=?", new String[]{task.getVideoUuid()});
        }
        else {
            db.insert("task", null, values);
        }
    }

    /**
     * Returns null when no upload row has this file uuid; otherwise the file size, uploaded size
     * and type come from the first match.
     */
    public Upload getUpload(String uuid) {
        Upload upload = null;

        SQLiteDatabase db = getDatabase();

        String sql = "select * from upload where file_uuid=?";
        Cursor cursor = db.rawQuery(sql, new String[]{uuid});
        if (cursor.moveToNext()) {
            upload = new Upload(uuid);
            upload.setFileSize(cursor.getLong(cursor.getColumnIndex("file_size")));
            upload.setUploadedSize(cursor.getLong(cursor.getColumnIndex("uploaded_size")));
            upload.setType(cursor.getInt(cursor.getColumnIndex("type")));
        }

        cursor.close();

        return upload;
    }

    /**
     * Always inserts, with no existence check, so saving an upload twice adds a second row for the
     * same file uuid; getUpload then reads only the first.
     */
    public void saveUpload(Upload upload) {
        SQLiteDatabase db = getDatabase();

        ContentValues values = new ContentValues();
        values.put("file_uuid", upload.getUuid());
        values.put("file_size", upload.getFileSize());
        values.put("uploaded_size", upload.getUploadedSize());
        values.put("type", upload.getType());

        db.insert("upload", null, values);
    }

    /**
     * Changes only uploaded_size on rows with this file uuid; if none exists, nothing is written,
     * so saveUpload must have created the row first.
     */
    public void updateUpload(String uuid, long uploadedSize) {
        SQLiteDatabase db = getDatabase();

        ContentValues values = new ContentValues();
        values.put("uploaded_size", uploadedSize);

        db.update("upload", values, "file_uuid=?", new String[] {uuid});
    }

}
