/*
 * Serves two roles: a row of the afinal table w1_userbasebean, and the parsed form of a user
 * object from a reply. createFromJSON fills every field except id and lastUpdateTime, which stay 0
 * in the new bean until the database or a caller sets them. Unlike SearchUserbean, it keeps
 * follow_state as text and reads both avatar and avatar_url.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;
import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import org.json.JSONObject;

/**
 * A user in the follow, fan and search lists.
 */
@Table(name = "w1_userbasebean")
public class UserBaseBean implements Serializable {
	/**
	 * The table's key. createFromJSON leaves it 0, so a freshly parsed bean carries no row
	 * identity.
	 */
	@Id
	private int id;
	private String userId;
	private String nickname;
	private String avatar;
	private String avatar_url;
	private String intro;
	private String mood;
	private int isVip;
	/**
	 * Kept as the reply's text, whereas SearchUserbean reads the same follow_state key as an int.
	 */
	private String follow_state;
	/**
	 * createFromJSON never sets this, so it stays 0 unless a caller fills it.
	 */
	private long lastUpdateTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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

	public String getAvatar_url() {
		return avatar_url;
	}

	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getMood() {
		return mood;
	}

	public void setMood(String mood) {
		this.mood = mood;
	}

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public String getFollow_state() {
		return follow_state;
	}

	public void setFollow_state(String follow_state) {
		this.follow_state = follow_state;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	/**
	 * A null object gives null. A missing or non-numeric is_vip becomes 0 through optInt. Missing
	 * string keys become empty strings.
	 */
	public static UserBaseBean createFromJSON(JSONObject json) {
		if (json == null) {
			return null;
		}
		UserBaseBean bean = new UserBaseBean();
		bean.setUserId(json.optString("user_id"));
		bean.setNickname(json.optString("nickname"));
		bean.setAvatar(json.optString("avatar"));
		bean.setAvatar_url(json.optString("avatar_url"));
		bean.setIntro(json.optString("intro"));
		bean.setMood(json.optString("mood"));
		bean.setIsVip(json.optInt("is_vip"));
		bean.setFollow_state(json.optString("follow_state"));
		return bean;
	}
}
