/*
 * Holds one user of a follow or fans list, filled from a JSON object by parse; FansListResponse
 * and FollowerListResponse both build their rows from it.
 */
package com.misanix.weipaipro.api.response.userDiary;

import org.json.JSONObject;

/**
 * One followed or fan user of a user diary.
 */
public class Follower {
	/**
	 * The field keeps the JSON key's spelling, which is why its accessors are getUser_id and
	 * setUser_id.
	 */
	private String user_id;
	private String nickname;
	private String avatar;
	private int follow;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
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

	public int getFollow() {
		return follow;
	}

	public void setFollow(int follow) {
		this.follow = follow;
	}

	/** Missing keys read as empty or 0. */
	public void parse(JSONObject object) {
		user_id = object.optString("user_id");
		nickname = object.optString("nickname");
		avatar = object.optString("avatar");
		follow = object.optInt("follow");
	}
}
