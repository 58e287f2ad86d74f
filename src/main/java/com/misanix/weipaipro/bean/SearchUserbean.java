/*
 * Holds one user from a search reply. createFromJSON is the only code that maps the reply's
 * snake_case keys (user_id, nickname, avatar_url, intro, follow_state) onto the fields; the
 * setters just write them.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;
import org.json.JSONObject;

/**
 * A user found by search.
 */
public class SearchUserbean implements Serializable {
	private String userId;
	private String nickname;
	private String avatarUrl;
	private String intro;
	/**
	 * Read with optInt, so a missing or non-numeric follow_state becomes 0.
	 */
	private int followState;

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

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getFollowState() {
		return followState;
	}

	public void setFollowState(int followState) {
		this.followState = followState;
	}

	/**
	 * A null object gives null rather than an exception. A missing string key becomes an empty
	 * string through optString, not null.
	 */
	public static SearchUserbean createFromJSON(JSONObject json) {
		if (json == null) {
			return null;
		}
		SearchUserbean bean = new SearchUserbean();
		bean.setUserId(json.optString("user_id"));
		bean.setNickname(json.optString("nickname"));
		bean.setAvatarUrl(json.optString("avatar_url"));
		bean.setIntro(json.optString("intro"));
		bean.setFollowState(json.optInt("follow_state"));
		return bean;
	}
}
