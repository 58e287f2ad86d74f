/*
 * Holds one user of a follow list together with how the viewer follows them, as read from a reply
 * by createFromJSON.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;
import org.json.JSONObject;

/**
 * A recommended or listed user with the viewer's follow state.
 */
public class FollowUserBean implements Serializable {
	private String user_id;
	private String nickname;
	private String avatar_url;
	private String intro;
	/**
	 * is_vip and follow_state are ints as the reply sends them; no meaning is given to their
	 * values here.
	 */
	private int is_vip;
	private int follow_state;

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

	public int getIs_vip() {
		return is_vip;
	}

	public void setIs_vip(int is_vip) {
		this.is_vip = is_vip;
	}

	public int getFollow_state() {
		return follow_state;
	}

	public void setFollow_state(int follow_state) {
		this.follow_state = follow_state;
	}

	public static FollowUserBean createFromJSON(JSONObject json) {
		if (json == null) {
			return null;
		}
		FollowUserBean bean = new FollowUserBean();
		bean.setUser_id(json.optString("user_id"));
		bean.setNickname(json.optString("nickname"));
		bean.setAvatar_url(json.optString("avatar_url"));
		bean.setIntro(json.optString("intro"));
		// optInt gives 0 for a missing or non-numeric value, so an entry without these keys reads
		// 0 for both.
		bean.setIs_vip(json.optInt("is_vip"));
		bean.setFollow_state(json.optInt("follow_state"));
		return bean;
	}
}
