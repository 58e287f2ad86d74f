/*
 * Holds one defender of a video, read from a JSON object by parse; User.parse also builds its
 * defender list from this type.
 */
package com.misanix.weipaipro.api.response.videoList;

import org.json.JSONObject;

/**
 * One defender of a video ("defender_list" of a video row).
 */
public class DefenderInfo {
	private String userId;
	/**
	 * Camel-cased differently from the other rows, but it still reads the key "nickname".
	 */
	private String nickName;
	private String avatar;
	private String intro;
	/**
	 * stars is read as an int from "stars", and intro as text from "intro"; neither appears in the
	 * user-diary Defenders type.
	 */
	private int stars;
	private int isVip;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getStars() {
		return stars;
	}

	public void setStars(int stars) {
		this.stars = stars;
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
		nickName = object.optString("nickname");
		avatar = object.optString("avatar");
		intro = object.optString("intro");
		stars = object.optInt("stars");
		isVip = object.optInt("is_vip");
	}
}
