/*
 * Caches video records, and the reply and defender rows that belong to them, in a local FinalDb
 * database keyed by cache id, follower cache id, page and blog id. Writes go through
 * insertOrUpdateVideoBean, which looks up an existing row by blog id and either rewrites that row
 * or inserts a new video and then saves its replies and defenders tagged with the new row id. The
 * single-record reads put the children back onto the bean by that same row id. The clear and
 * delete methods remove matching rows from all three tables together, and getInstance hands out
 * one shared instance.
 */
package com.misanix.weipaipro.db;

import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.misanix.weipaipro.bean.DefenderBean;
import com.misanix.weipaipro.bean.ReplyBean;
import com.misanix.weipaipro.bean.VideoStarInfoBean;
import com.misanix.weipaipro.service.MisaNixBaseService;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class VideoStarInfoListDataSource extends MisaNixBaseService {
	/**
	 * Shared instance, created on the first getInstance call with whatever Context that call
	 * passes.
	 */
	private static VideoStarInfoListDataSource instance = null;

	private VideoStarInfoListDataSource(Context cxt) {
		setmDb(FinalDb.create(cxt, 1));
	}

	public static VideoStarInfoListDataSource getInstance(Context cxt) {
		if (instance == null) {
			instance = new VideoStarInfoListDataSource(cxt);
		}

		return instance;
	}

	/**
	 * Builds the quoted SQL literal used in every where clause below, for example O'Brien becomes
	 * 'O''Brien'. A null value becomes the bare NULL keyword, and since "x = NULL" is never true
	 * in SQL, a null id matches no rows.
	 */
	private static String sqlLiteral(String value) {
		return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
	}

	/**
	 * Counts by loading every matching row and taking the list size; a null result from
	 * findAllByWhere is treated as 0.
	 */
	public int getCount(String cacheId) {
		List<VideoStarInfoBean> list = getmDb().findAllByWhere(
				VideoStarInfoBean.class, " cache_id = " + sqlLiteral(cacheId));
		if (list == null) {
			return 0;
		} else {
			return list.size();
		}
	}

	/**
	 * Returns an empty list without querying when cacheId is null or empty; page is an int and is
	 * appended to the clause as is.
	 */
	public List<VideoStarInfoBean> getVideos(String cacheId, int page) {
		List<VideoStarInfoBean> list = new ArrayList<VideoStarInfoBean>();
		if (!TextUtils.isEmpty(cacheId)) {
			list = getmDb().findAllByWhere(VideoStarInfoBean.class,
					" cache_id = " + sqlLiteral(cacheId) + " AND page = " + page);
		}
		return list;
	}

	/**
	 * Same page query as getVideos, but it filters on the follower cache id instead of cache_id.
	 */
	public List<VideoStarInfoBean> getVideosByFollowerCacheId(
			String cacheIdFollower, int page) {
		List<VideoStarInfoBean> list = new ArrayList<VideoStarInfoBean>();
		if (!TextUtils.isEmpty(cacheIdFollower)) {
			list = getmDb().findAllByWhere(VideoStarInfoBean.class,
					" cache_id_follower = " + sqlLiteral(cacheIdFollower)
							+ " AND page = " + page);
		}
		return list;
	}

	/**
	 * When several rows share the blog id, only the first one returned is used. Its replies and
	 * defenders are then loaded by matching video_table_id against this row's id. Returns null
	 * when blogId is empty or nothing matches.
	 */
	public VideoStarInfoBean getVideoByBlogId(String blogId) {
		List<VideoStarInfoBean> list = new ArrayList<VideoStarInfoBean>();
		if (!TextUtils.isEmpty(blogId)) {
			list = getmDb().findAllByWhere(VideoStarInfoBean.class,
					" blog_id = " + sqlLiteral(blogId));
		}

		VideoStarInfoBean videoStarInfoBean = null;
		if (list != null && list.size() > 0) {
			videoStarInfoBean = list.get(0);
			int id = videoStarInfoBean.getId();
			List<ReplyBean> replyBeanList = getReplyByVideoTableId(String
					.valueOf(id));
			videoStarInfoBean.setTop_reply_list(replyBeanList);

			List<DefenderBean> defenderBeanList = getDefendersByVideoTableId(String
					.valueOf(id));
			videoStarInfoBean.setDefender_list(defenderBeanList);
		}

		return videoStarInfoBean;
	}

	/**
	 * position is a zero-based index into all rows for cacheId, in the order FinalDb returns them;
	 * with 3 rows, position 2 gives the last one and 3 gives null. A negative position passes the
	 * size check and reaches list.get, so callers must pass 0 or more.
	 */
	public VideoStarInfoBean getVideoByCacheId(String cacheId, int position) {
		List<VideoStarInfoBean> list = new ArrayList<VideoStarInfoBean>();
		if (!TextUtils.isEmpty(cacheId)) {
			list = getmDb().findAllByWhere(VideoStarInfoBean.class,
					" cache_id = " + sqlLiteral(cacheId));
		}

		VideoStarInfoBean videoStarInfoBean = null;
		if (list != null && list.size() > 0 && list.size() - 1 >= position) {
			videoStarInfoBean = list.get(position);

			if (videoStarInfoBean != null) {
				int id = videoStarInfoBean.getId();
				List<ReplyBean> replyBeanList = getReplyByVideoTableId(String
						.valueOf(id));
				videoStarInfoBean.setTop_reply_list(replyBeanList);

				List<DefenderBean> defenderBeanList = getDefendersByVideoTableId(String
						.valueOf(id));
				videoStarInfoBean.setDefender_list(defenderBeanList);
			}
		}
		return videoStarInfoBean;
	}

	private List<DefenderBean> getDefendersByCacheId(String cacheId) {
		List<DefenderBean> defenderBeanList = new ArrayList<DefenderBean>();
		if (!TextUtils.isEmpty(cacheId)) {
			defenderBeanList = getmDb().findAllByWhere(DefenderBean.class,
					" cache_id = " + sqlLiteral(cacheId));
		}
		return defenderBeanList;
	}

	private List<DefenderBean> getDefendersByVideoTableId(String videoTableId) {
		List<DefenderBean> defenderBeanList = new ArrayList<DefenderBean>();
		if (!TextUtils.isEmpty(videoTableId)) {
			defenderBeanList = getmDb().findAllByWhere(DefenderBean.class,
					" video_table_id = " + sqlLiteral(videoTableId));
		}
		return defenderBeanList;
	}

	/**
	 * Replies are tied to their video only by video_table_id, which insertReplyBean sets from the
	 * video's row id.
	 */
	private List<ReplyBean> getReplyByVideoTableId(String videoTableId) {
		List<ReplyBean> replyBeanList = new ArrayList<ReplyBean>();
		if (!TextUtils.isEmpty(videoTableId)) {
			replyBeanList = getmDb().findAllByWhere(ReplyBean.class,
					" video_table_id = " + sqlLiteral(videoTableId));
		}
		return replyBeanList;
	}

	/**
	 * Stamps each reply with the owning video's row id and both cache keys before saving it, so
	 * that the reply lookup and the clear/delete methods can find it later. A null or empty list
	 * does nothing.
	 */
	public void insertReplyBean(List<ReplyBean> replyBeanList,
			int videoTableId, String cacheId_follower, String cacheId,
			String blogId) {
		if (replyBeanList == null || replyBeanList.size() <= 0) {
			return;
		}

		int replyBeanListSize = replyBeanList.size();
		for (int i = 0; i < replyBeanListSize; i++) {
			ReplyBean replyBean = replyBeanList.get(i);
			replyBean.setCache_id_follower(cacheId_follower);
			replyBean.setCache_id(cacheId);
			replyBean.setVideo_table_id(videoTableId);
			replyBean.setBlog_id(blogId);
			getmDb().save(replyBean);
		}
	}

	/**
	 * Same stamping and saving as insertReplyBean, applied to defenders.
	 */
	public void insertDefenderBean(List<DefenderBean> defenderBeanList,
			int videoTableId, String cacheId_follower, String cacheId,
			String blogId) {
		if (defenderBeanList == null || defenderBeanList.size() <= 0) {
			return;
		}
		int defenderBeanListSize = defenderBeanList.size();
		for (int i = 0; i < defenderBeanListSize; i++) {
			DefenderBean defenderBean = defenderBeanList.get(i);
			defenderBean.setCache_id_follower(cacheId_follower);
			defenderBean.setCache_id(cacheId);
			defenderBean.setVideo_table_id(videoTableId);
			defenderBean.setBlog_id(blogId);
			getmDb().save(defenderBean);
		}
	}

	public void insertOrUpdateVideoBean(String cacheId, int page,
			VideoStarInfoBean videoBean) {
		// Stores the video with the follower cache id "none", so clearByFollowerId removes it only
		// when called with "none".
		insertOrUpdateVideoBean("none", cacheId, page, videoBean);
		return;
	}

	public void insertOrUpdateVideoBean(String cacheId_follower,
			String cacheId, int page, VideoStarInfoBean videoBean) {
		// The caller's bean is changed in place: the cache keys, the page and later the id are
		// written into it.
		videoBean.setCache_id_follower(cacheId_follower);
		videoBean.setCache_id(cacheId);
		videoBean.setPage(page);
		// Finds an existing copy by blog id; this lookup also runs the reply and defender queries.
		VideoStarInfoBean oriVideoBean = getVideoByBlogId(videoBean.getBlog_id());

		// On update only the video row is rewritten. Stored replies and defenders are left as they
		// are, and the lists on the new bean are not saved.
		if (oriVideoBean != null) {
			videoBean.setId(oriVideoBean.getId());
			getmDb().update(videoBean);
		} else {
			// saveBindId is expected to fill in the generated row id, which is checked next.
			// Children are saved only when an id was obtained, because they are linked to the
			// video through it.
			getmDb().saveBindId(videoBean);

			if (videoBean.getId() > -1) {
				insertReplyBean(videoBean.getTop_reply_list(),
						videoBean.getId(), cacheId_follower, cacheId,
						videoBean.getBlog_id());
				insertDefenderBean(videoBean.getDefender_list(),
						videoBean.getId(), cacheId_follower, cacheId,
						videoBean.getBlog_id());
			}
		}
	}

	/**
	 * Replies and defenders were saved with the same cache_id as their video, so all three tables
	 * are cleared together for that key.
	 */
	public void clearByCacheId(String cacheId) {
		getmDb().deleteByWhere(VideoStarInfoBean.class,
				" cache_id = " + sqlLiteral(cacheId));
		getmDb().deleteByWhere(ReplyBean.class, " cache_id = " + sqlLiteral(cacheId));
		getmDb().deleteByWhere(DefenderBean.class, " cache_id = " + sqlLiteral(cacheId));
	}

	public void clearByFollowerId(String cacheFollowerId) {
		getmDb().deleteByWhere(VideoStarInfoBean.class,
				" cache_id_follower = " + sqlLiteral(cacheFollowerId));
		getmDb().deleteByWhere(ReplyBean.class,
				" cache_id_follower = " + sqlLiteral(cacheFollowerId));
		getmDb().deleteByWhere(DefenderBean.class,
				" cache_id_follower = " + sqlLiteral(cacheFollowerId));
	}

	/**
	 * Every row of all three tables carrying this blog id is removed, whichever cache it belongs
	 * to.
	 */
	public void deleteByBlogId(String blogId) {
		getmDb().deleteByWhere(VideoStarInfoBean.class, " blog_id = " + sqlLiteral(blogId));
		getmDb().deleteByWhere(ReplyBean.class, " blog_id = " + sqlLiteral(blogId));
		getmDb().deleteByWhere(DefenderBean.class, " blog_id = " + sqlLiteral(blogId));
	}
}
