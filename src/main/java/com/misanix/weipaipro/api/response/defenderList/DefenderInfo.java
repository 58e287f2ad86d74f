/*
 * Holds one defender row; parse reads "avatar" into avatarUrl and "star_spend" into starSpend,
 * keeping the amount as a string, and reads is_vip as an int.
 */
package com.misanix.weipaipro.api.response.defenderList;

import org.json.JSONObject;

/**
 * One row of a defender list reply ("defender_list").
 */
public class DefenderInfo {
	private String userId;
	private String nickname;
	private String avatarUrl;
	/**
	 * Kept as text, so a sent number 120 is stored as "120" and must be parsed before any
	 * arithmetic.
	 */
	private String starSpend;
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

	public String getStarSpend() {
		return starSpend;
	}

	public void setStarSpend(String starSpend) {
		this.starSpend = starSpend;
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
		avatarUrl = object.optString("avatar");
		starSpend = object.optString("star_spend");
		// optInt gives 0 when the key is missing or not numeric.
		isVip = object.optInt("is_vip");
	}
}
