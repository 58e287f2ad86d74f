/*
 * Reads a follow-list reply into Follower rows, in reply order, after the base parse succeeds with
 * state 1; it uses the same "user_list" key and Follower type as FansListResponse, so the two
 * differ only by class.
 */
package com.misanix.weipaipro.api.response.userDiary;

import com.misanix.weipaipro.api.response.ListResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Users a user follows ("user_list").
 */
public class FollowerListResponse extends ListResponse {
	private List<Follower> list = new ArrayList<Follower>();

	public List<Follower> getFollowerList() {
		return list;
	}

	/** False unless the state is 1; a missing "user_list" array leaves the list empty. */
	@Override
	public boolean parse(JSONObject object) {
		if (!super.parse(object) || getState() != 1) {
			return false;
		}
		try {
			// New list per call, so a second parse does not append to the first.
			list = new ArrayList<Follower>();
			JSONArray array = object.optJSONArray("user_list");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					Follower item = new Follower();
					// A non-object element throws; the users read before it stay in the list and
					// parse returns false.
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
