/*
 * Holds one review video's six fields as strings; parse fills each from the JSON key of the same
 * name.
 */
package com.misanix.weipaipro.api.response.checkVideo;

import org.json.JSONObject;

/**
 * One video waiting for review ("videos" of review/more).
 */
public class checkVideo {
	private String id;
	private String user;
	private String nickname;
	private String profile_img;
	private String poster;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getProfile_img() {
		return profile_img;
	}

	public void setProfile_img(String profile_img) {
		this.profile_img = profile_img;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** Missing keys read as empty or 0. */
	public void parse(JSONObject object) {
		// parse overwrites every field on each call; a value of another JSON type comes back as
		// its string form, so an id of 42 is stored as "42".
		id = object.optString("id");
		user = object.optString("user");
		nickname = object.optString("nickname");
		profile_img = object.optString("profile_img");
		poster = object.optString("poster");
		// poster and url are stored exactly as sent, with no check.
		url = object.optString("url");
	}
}
