/*
 * Reads a liked-videos reply: when the base parse succeeds with state 1, each "video_list" element
 * is handed to Videos.parse and kept in reply order behind getVideosList.
 */
package com.misanix.weipaipro.api.response.userDiary;

import com.misanix.weipaipro.api.response.ListResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Videos a user liked ("video_list").
 */
public class LikesListResponse extends ListResponse {
	private List<Videos> list = new ArrayList<Videos>();

	public List<Videos> getVideosList() {
		return list;
	}

	/** False unless the state is 1; a missing "video_list" array leaves the list empty. */
	@Override
	public boolean parse(JSONObject object) {
		if (!super.parse(object) || getState() != 1) {
			return false;
		}
		try {
			// Rebuilt per call so entries from an earlier parse are not kept.
			list = new ArrayList<Videos>();
			JSONArray array = object.optJSONArray("video_list");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					Videos item = new Videos();
					// getJSONObject throws on a non-object element; parse returns false with only
					// the videos read before it.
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
