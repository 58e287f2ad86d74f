package com.misanix.weipaipro.api.response.userDiary;

import org.json.JSONObject;

/**
 * One defender of a user diary ("defender_list").
 */
public class Defenders {
	private String userId;
	private String nickname;
	private String avatar;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/** Missing keys read as empty or 0. */
	public void parse(JSONObject object) {
		userId = object.optString("user_id");
		nickname = object.optString("nickname");
		avatar = object.optString("avatar");
	}
}
