/*
 * Turns a message-list reply into Message objects: the base parse must succeed with state 1, then
 * each element of "message_list" goes through Message.parse and is appended in reply order.
 */
package com.misanix.weipaipro.api.response.messageList;

import com.misanix.weipaipro.api.response.ListResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * "My messages" reply ("message_list").
 */
public class MessageListResponse extends ListResponse {
	private List<Message> list = new ArrayList<Message>();

	public List<Message> getMessageList() {
		return list;
	}

	/** False unless the state is 1; a missing "message_list" array leaves the list empty. */
	@Override
	public boolean parse(JSONObject object) {
		if (!super.parse(object) || getState() != 1) {
			return false;
		}
		try {
			// A fresh list per call keeps a second parse from adding to the first one's entries;
			// when the state check fails, the earlier list stays.
			list = new ArrayList<Message>();
			JSONArray array = object.optJSONArray("message_list");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					Message item = new Message();
					// getJSONObject throws for a non-object element, e.g. [{...}, 7]; parse then
					// returns false holding only the first message.
					item.parse(array.getJSONObject(i));
					list.add(item);
				}
			}
		} catch (JSONException e) {
			jsonError();
			return false;
		}
		return true;
	}
}
