/*
 * Reads one user's nickname and avatar after the base parse succeeds with state 1, taking them
 * from a nested "user" object when the reply has one.
 */
package com.misanix.weipaipro.api.response.userInfo;

import com.misanix.weipaipro.api.response.BaseResponse;

import org.json.JSONObject;

/** Reply of user_info: the nickname and avatar of one user. */
public class UserInfoResponse extends BaseResponse {
	private String nickname;
	private String avatar;

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	@Override
	public boolean parse(JSONObject json) {
		if (!super.parse(json) || getState() != 1) {
			return false;
		}
		JSONObject user = json.optJSONObject("user");
		// A "user" value that is not an object also falls back to the top-level keys.
		JSONObject source = user != null ? user : json;
		nickname = source.optString("nickname");
		avatar = source.optString("avatar");
		return true;
	}
}
