/*
 * Caches message beans in the FinalDb store, grouped by a cache id and a page number so that a
 * list can be reloaded page by page. insertMessage first checks getMessagesByMessageId and saves
 * only messages whose id is not yet stored. It stamps each saved message with the cache id and
 * page that the page queries later filter on. Rows can be removed for one cache id or all at once.
 */
package com.misanix.weipaipro.db;

import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.misanix.weipaipro.bean.MessageBean;
import com.misanix.weipaipro.service.MisaNixBaseService;
import com.misanix.weipaipro.util.SharePreUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class NewsMessageDataSource extends MisaNixBaseService {
	private SharePreUtil sp;
	private static NewsMessageDataSource instance;

	private NewsMessageDataSource(Context cxt) {
		setmDb(FinalDb.create(cxt, 1));
		this.sp = new SharePreUtil(cxt);
	}

	public static NewsMessageDataSource getInstance(Context cxt) {
		if (instance == null) {
			instance = new NewsMessageDataSource(cxt);
		}
		return instance;
	}

	public void drop() {
		getmDb().delete(MessageBean.class);
	}

	public void clearByCacheId(String mCacheId) {
		getmDb().deleteByWhere(MessageBean.class, " cache_id = " + quote(mCacheId));
	}

	public List<MessageBean> getAllMessages() {
		return getmDb().findAll(MessageBean.class);
	}

	public List<MessageBean> getMessages(String mCacheId, int page) {
		List<MessageBean> list = new ArrayList<MessageBean>();
		if (!TextUtils.isEmpty(mCacheId)) {

			// page is an int and goes into the SQL unquoted, while the string values are escaped
			// by quote.
			list = getmDb().findAllByWhere(MessageBean.class,
					" cache_id = " + quote(mCacheId) + " AND page = " + page);
		}
		return list;
	}
	
	public List<MessageBean> getMessagesByType(String mCacheId, int page, String messageType) {
		List<MessageBean> list = new ArrayList<MessageBean>();
		if (!TextUtils.isEmpty(mCacheId)) {

			list = getmDb().findAllByWhere(MessageBean.class,
					" cache_id = " + quote(mCacheId) + " AND page = " + page + " AND message_type = " + quote(messageType));
		}
		return list;
	}

	public List<MessageBean> getMessagesByMessageId(String messageId) {
		List<MessageBean> list = new ArrayList<MessageBean>();
		if (!TextUtils.isEmpty(messageId)) {

			list = getmDb().findAllByWhere(MessageBean.class, " message_id = " + quote(messageId));
		}
		return list;
	}

	/**
	 * 插入聊天记录到本地数据库
	 * @param mCacheId
	 * @param page
	 * @param msg
	 */
	public void insertMessage(String mCacheId, int page, MessageBean msg) {
		List<MessageBean> tempList = getMessagesByMessageId(msg.getMessage_id());
		// An empty or null message id makes the lookup return an empty list, so such messages are
		// saved on every call. A duplicate id is skipped, and its cache id and page are left
		// untouched.
		if (tempList.size() <= 0) {
			msg.setCache_id(mCacheId);
			msg.setPage(String.valueOf(page));
			getmDb().save(msg);
		}
	}

	private static String quote(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
