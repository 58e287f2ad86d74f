package com.misanix.weipaipro.api.response.checkVideo;

import org.json.JSONObject;

/**
 * One video waiting for review ("videos" of review/more).
 */
public class checkVideo {
	private String id;
	private String user;
	private String nickname;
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
		id = object.optString("id");
		user = object.optString("user");
		nickname = object.optString("nickname");
		poster = object.optString("poster");
		url = object.optString("url");
	}
}
