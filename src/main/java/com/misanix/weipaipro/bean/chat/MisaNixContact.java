/*
 * A contact of the signed-in user, stored in the afinal table w1_misanixcontact. createFromJSON
 * fills only userId, nickname and avatar from a reply. It leaves ownerUserId and sortLetters null,
 * so the caller must set them before saving or sorting.
 */
package com.misanix.weipaipro.bean.chat;

import java.io.Serializable;
import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import org.json.JSONObject;

/**
 * A private-message contact of the signed-in user (ownerUserId).
 */
@Table(name = "w1_misanixcontact")
public class MisaNixContact implements Serializable {
	@Id
	private int id;
	/**
	 * Ties the row to the signed-in user named in the class comment. createFromJSON never fills
	 * it.
	 */
	private String ownerUserId;
	private String userId;
	private String nickname;
	private String avatar;
	/**
	 * Not read from JSON, so it is null after createFromJSON until a caller sets it.
	 */
	private String sortLetters;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOwnerUserId() {
		return ownerUserId;
	}

	public void setOwnerUserId(String ownerUserId) {
		this.ownerUserId = ownerUserId;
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

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	/**
	 * A null object gives null. A missing key becomes an empty string through optString.
	 */
	public static MisaNixContact createFromJSON(JSONObject json) {
		if (json == null) {
			return null;
		}
		MisaNixContact bean = new MisaNixContact();
		bean.setUserId(json.optString("user_id"));
		bean.setNickname(json.optString("nickname"));
		bean.setAvatar(json.optString("avatar"));
		return bean;
	}
}
