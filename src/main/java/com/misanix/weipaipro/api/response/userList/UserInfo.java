/*
 * Holds one user row of a user list reply: parse reads nine text fields and five ints from a JSON
 * object, and UserListResponse builds one per element of "user_list". Each parse overwrites every
 * field, so an object can be reused.
 */
package com.misanix.weipaipro.api.response.userList;

import org.json.JSONObject;

/**
 * One user row of a user list reply.
 */
public class UserInfo {
	private String userId;
	private String nickname;
	/**
	 * Filled from the key "avatar", not "avatar_url".
	 */
	private String avatarUrl;
	private String gender;
	private String city;
	private String intro;
	/**
	 * distance, star and lastActivityTime are kept as the reply's text; no unit, number or date
	 * parsing happens here, so their format is whatever the reply sends.
	 */
	private String distance;
	private String star;
	private String lastActivityTime;
	private int fansNum;
	private int followNum;
	private int videoNum;
	/**
	 * followState and isVip are plain ints from "follow_state" and "is_vip"; nothing in this class
	 * maps their values.
	 */
	private int followState;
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

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getLastActivityTime() {
		return lastActivityTime;
	}

	public void setLastActivityTime(String lastActivityTime) {
		this.lastActivityTime = lastActivityTime;
	}

	public int getFansNum() {
		return fansNum;
	}

	public void setFansNum(int fansNum) {
		this.fansNum = fansNum;
	}

	public int getFollowNum() {
		return followNum;
	}

	public void setFollowNum(int followNum) {
		this.followNum = followNum;
	}

	public int getVideoNum() {
		return videoNum;
	}

	public void setVideoNum(int videoNum) {
		this.videoNum = videoNum;
	}

	public int getFollowState() {
		return followState;
	}

	public void setFollowState(int followState) {
		this.followState = followState;
	}

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	/** Missing keys read as empty or 0. */
	public void parse(JSONObject object) {
		// optString never returns null, so after parse the text getters return at least an empty
		// string, while before parse they return null.
		userId = object.optString("user_id");
		nickname = object.optString("nickname");
		avatarUrl = object.optString("avatar");
		gender = object.optString("gender");
		city = object.optString("city");
		intro = object.optString("intro");
		distance = object.optString("distance");
		star = object.optString("star");
		lastActivityTime = object.optString("last_activity_time");
		fansNum = object.optInt("fans_num");
		followNum = object.optInt("follow_num");
		videoNum = object.optInt("video_num");
		// The key is "follow_state", not "follow" as in Follower, so the two row types read
		// different keys for their follow value.
		followState = object.optInt("follow_state");
		isVip = object.optInt("is_vip");
	}
}
