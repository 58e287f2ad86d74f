/*
 * Builds the list of Comment objects from "comment_list", but only after ListResponse has accepted
 * the reply and the state is 1.
 */
package com.misanix.weipaipro.api.response.commentList;

import com.misanix.weipaipro.api.response.ListResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment list reply ("comment_list").
 */
public class CommentListResponse extends ListResponse {
	private List<Comment> list = new ArrayList<Comment>();

	public List<Comment> getCommentList() {
		return list;
	}

	/** False unless the state is 1; a missing "comment_list" array leaves the list empty. */
	@Override
	public boolean parse(JSONObject object) {
		if (!super.parse(object) || getState() != 1) {
			return false;
		}
		try {
			// A fresh list on each parse, so parsing twice does not append the second reply to the
			// first.
			list = new ArrayList<Comment>();
			JSONArray array = object.optJSONArray("comment_list");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					Comment item = new Comment();
					// getJSONObject throws when an element is not an object; that is caught below
					// and parse returns false, with the comments already added left in the list.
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
