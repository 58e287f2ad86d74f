/*
 * Stores messages in the "message" cache under a cache id and page number, reads one page back,
 * and drops all of a cache id's pages on clear; messages carry no lookup keys.
 */
package com.misanix.weipaipro.db.messageList;

import android.content.Context;

import com.misanix.weipaipro.api.response.messageList.Message;
import com.misanix.weipaipro.db.JsonCacheDataSource;

import java.util.List;

/**
 * The cached message pages of each user (cache id).
 */
public class MessageListDataSource extends JsonCacheDataSource {

	public MessageListDataSource(Context context) {
		super(context, "message");
	}

	public void add(String cacheId, int page, Message message) {
		put(cacheId, page, null, null, message);
	}

	public List<Message> getMessages(String cacheId, int page) {
		return list(cacheId, page, Message.class);
	}

	public void clear(String cacheId) {
		removeList(cacheId);
	}
}
