/*
 * Reads a user list reply into UserInfo rows, in reply order, once the base parse succeeds with
 * state 1; getUserList hands out the list itself.
 */
package com.misanix.weipaipro.api.response.userList;

import com.misanix.weipaipro.api.response.ListResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * User list reply ("user_list").
 */
public class UserListResponse extends ListResponse {
	private List<UserInfo> list = new ArrayList<UserInfo>();

	public List<UserInfo> getUserList() {
		return list;
	}

	/** False unless the state is 1; a missing "user_list" array leaves the list empty. */
	@Override
	public boolean parse(JSONObject object) {
		if (!super.parse(object) || getState() != 1) {
			return false;
		}
		try {
			// A new list on each call, so a second parse does not append to the first.
			list = new ArrayList<UserInfo>();
			JSONArray array = object.optJSONArray("user_list");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					UserInfo item = new UserInfo();
					// getJSONObject throws on a non-object element; parse returns false and keeps
					// the rows read before it.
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
