/*
 * Holds one defender entry of a user diary, filled from a JSON object by parse; after parse none
 * of its strings is null, since optString falls back to a string instead.
 */
package com.misanix.weipaipro.api.response.userDiary;

import org.json.JSONObject;

/**
 * One defender of a user diary ("defender_list").
 */
public class Defenders {
	private String userId;
	private String nickname;
	private String avatar;
	/**
	 * The field keeps the snake-case JSON name, so its accessors are getIs_vip and setIs_vip.
	 */
	private int is_vip;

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

	public int getIs_vip() {
		return is_vip;
	}

	public void setIs_vip(int is_vip) {
		this.is_vip = is_vip;
	}

	/** Missing keys read as empty or 0. */
	public void parse(JSONObject object) {
		userId = object.optString("user_id");
		nickname = object.optString("nickname");
		avatar = object.optString("avatar");
		is_vip = object.optInt("is_vip");
	}
}
