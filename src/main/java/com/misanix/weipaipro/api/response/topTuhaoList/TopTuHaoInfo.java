/*
 * Holds one ranking row read from a JSON object; parse fills all five fields together, and the
 * setters are the only other way to change them.
 */
package com.misanix.weipaipro.api.response.topTuhaoList;

import org.json.JSONObject;

/**
 * One row of a ranking reply ("ranking" array).
 */
public class TopTuHaoInfo {
	private String userId;
	private String nickname;
	private String avatarUrl;
	/**
	 * Kept as text, so the score arrives as the reply sends it and no number parsing can fail
	 * here.
	 */
	private String score;
	private int isVip;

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

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	/** Missing keys read as empty or 0. */
	public void parse(JSONObject object) {
		userId = object.optString("user_id");
		nickname = object.optString("nickname");
		// Read from the key "avatar", not "avatar_url".
		avatarUrl = object.optString("avatar");
		score = object.optString("score");
		isVip = object.optInt("is_vip");
	}
}
