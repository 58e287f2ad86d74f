/*
 * Keeps the local records of videos, covers, audio, blogs, blog shares, tasks and uploads in the
 * FinalDb store. Each single-record insertOrUpdate method finds an existing row by its own key
 * through the matching getter. It then copies that row's id onto the new object and updates it, or
 * saves a new row when none matches. The keys differ: uuid for Video, Audio and Upload, videoUuid
 * for Blog and Task, and coverPath for VideoCover. deleteBlog removes one video's records across
 * all these tables, and updateUpload writes only the upload progress column.
 */
package com.misanix.weipaipro.db;

import android.content.Context;
import android.database.DatabaseUtils;

import com.misanix.weipaipro.bean.upload.Audio;
import com.misanix.weipaipro.bean.upload.Blog;
import com.misanix.weipaipro.bean.upload.BlogShare;
import com.misanix.weipaipro.bean.upload.Task;
import com.misanix.weipaipro.bean.upload.Upload;
import com.misanix.weipaipro.bean.upload.Video;
import com.misanix.weipaipro.bean.upload.VideoCover;
import com.misanix.weipaipro.service.MisaNixBaseService;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class VideoDataSource extends MisaNixBaseService {
	private static VideoDataSource instance;

	private VideoDataSource(Context cxt) {
		setmDb(FinalDb.create(cxt, 1));
	}

	public static VideoDataSource getInstance(Context cxt) {
		if (instance == null) {
			instance = new VideoDataSource(cxt);
		}
		return instance;
	}

	public void insertOrUpdateVideoToLocalDB(Video video) {
		Video tempVideo = getVideo(video.getUuid());
		if (tempVideo != null) {
			video.setId(tempVideo.getId());
			getmDb().update(video);
		} else {
			getmDb().save(video);
		}
	}

	public void insertOrUpdateVideoCoverToLocalDB(VideoCover videoCover) {
		// Covers are matched by file path, not by video, so one video can hold several covers, and
		// getVideoCovers returns them all.
		VideoCover tempVideoCover = getVideoCover(videoCover.getCoverPath());
		if (tempVideoCover != null) {
			videoCover.setId(tempVideoCover.getId());
			getmDb().update(videoCover);
		} else {
			getmDb().save(videoCover);
		}
	}

	public void insertOrUpdateAudioToLocalDB(Audio audio) {
		Audio tempAudio = getAudio(audio.getUuid());
		if (tempAudio != null) {
			audio.setId(tempAudio.getId());
			getmDb().update(audio);
		} else {
			getmDb().save(audio);
		}
	}

	public void insertOrUpdateBlogToLocalDB(Blog blog) {
		Blog tempBlog = getBlog(blog.getVideoUuid());
		if (tempBlog != null) {
			blog.setId(tempBlog.getId());
			getmDb().update(blog);
		} else {
			getmDb().save(blog);
		}
	}

	public void insertOrUpdateBlogShareToLocalDB(String videoUuid, String[] platformNames) {
		// Each platform name always adds a new BlogShare row, so repeating a call with the same
		// names stores duplicates. A null array throws NullPointerException.
		for (int i = 0; i < platformNames.length; i++) {
			BlogShare blogShare = new BlogShare();
			blogShare.setVideo_uuid(videoUuid);
			blogShare.setPlatform_name(platformNames[i]);
			getmDb().save(blogShare);
		}
	}

	public void insertOrUpdateTaskToLocalDB(Task task) {
		Task tempTask = getTask(task.getVideoUuid());
		if (tempTask != null) {
			task.setId(tempTask.getId());
			getmDb().update(task);
		} else {
			getmDb().save(task);
		}
	}

	public void insertOrUpdateUploadToLocalDB(Upload upload) {
		Upload tempUpload = getUpload(upload.getUuid());
		if (tempUpload != null) {
			upload.setId(tempUpload.getId());
			getmDb().update(upload);
		} else {
			getmDb().save(upload);
		}
	}

	public void deleteBlog(String audioId, String videoId) {
		// Null ids become empty strings so that quote yields '' rather than the text 'null'.
		if (audioId == null) {
			audioId = "";
		}
		if (videoId == null) {
			videoId = "";
		}
		getmDb().deleteByWhere(Task.class, "videoUuid = " + quote(videoId));
		getmDb().deleteByWhere(Blog.class, "videoUuid = " + quote(videoId));
		getmDb().deleteByWhere(BlogShare.class, "video_uuid = " + quote(videoId));
		getmDb().deleteByWhere(Video.class, "uuid = " + quote(videoId));
		getmDb().deleteByWhere(VideoCover.class, "videoUuid = " + quote(videoId));
		getmDb().deleteByWhere(Audio.class, "uuid = " + quote(audioId));
		// Upload rows are keyed by uuid for both media, so the video's and the audio's upload
		// records are removed by separate statements.
		getmDb().deleteByWhere(Upload.class, "uuid = " + quote(videoId));
		getmDb().deleteByWhere(Upload.class, "uuid = " + quote(audioId));
	}

	public Video getVideo(String videoUuid) {
		// Returns the first row that matches the uuid, or null. The other single-record getters
		// follow the same pattern with their own key.
		List<Video> videos = getmDb().findAllByWhere(Video.class, " uuid = " + quote(videoUuid));
		if (videos != null && videos.size() > 0) {
			return videos.get(0);
		} else {
			return null;
		}
	}

	public VideoCover getVideoCover(String path) {
		List<VideoCover> videoCovers = getmDb().findAllByWhere(VideoCover.class,
				" coverPath = " + quote(path));
		if (videoCovers != null && videoCovers.size() > 0) {
			return videoCovers.get(0);
		} else {
			return null;
		}
	}

	public List<VideoCover> getVideoCovers(String videoUuid) {
		List<VideoCover> videoCovers = getmDb().findAllByWhere(VideoCover.class,
				" videoUuid = " + quote(videoUuid));
		return videoCovers;
	}

	public Audio getAudio(String audioUuid) {
		List<Audio> audios = getmDb().findAllByWhere(Audio.class, " uuid = " + quote(audioUuid));
		if (audios != null && audios.size() > 0) {
			return audios.get(0);
		} else {
			return null;
		}
	}

	public Blog getBlog(String videoUuid) {
		List<Blog> blogs = getmDb().findAllByWhere(Blog.class, " videoUuid = " + quote(videoUuid));
		if (blogs != null && blogs.size() > 0) {
			return blogs.get(0);
		} else {
			return null;
		}
	}

	public List<BlogShare> getBlogShare(String videoUuid) {
		List<BlogShare> blogShares = getmDb().findAllByWhere(BlogShare.class,
				" video_uuid = " + quote(videoUuid));
		return blogShares;
	}

	public Task getTask(String videoUuid) {
		List<Task> tasks = getmDb().findAllByWhere(Task.class, " videoUuid = " + quote(videoUuid));
		if (tasks != null && tasks.size() > 0) {
			return tasks.get(0);
		} else {
			return null;
		}
	}

	public List<Task> getAllTasks(String userId) {
		// Unlike the single-record getters, this returns all of the user's tasks.
		return getmDb().findAllByWhere(Task.class, " userId = " + quote(userId));
	}

	public Upload getUpload(String uuid) {
		List<Upload> uploads = getmDb().findAllByWhere(Upload.class, " uuid = " + quote(uuid));
		if (uploads != null && uploads.size() > 0) {
			return uploads.get(0);
		} else {
			return null;
		}
	}

	public void updateUpload(String uuid, long uploadedSize) {
		// The raw SQL writes only uploadedSize on the w1_upload rows with this uuid and leaves
		// every other column as stored. The long is inlined unquoted.
		getmDb().execSql("update w1_upload set uploadedSize = " + uploadedSize + " where uuid = " + quote(uuid));
	}

	/**
	 * As in the other data sources, a null value becomes 'null'. deleteBlog converts its two ids
	 * to empty strings before they reach this method.
	 */
	private static String quote(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

}
