package com.misanix.weipaipro.ui.bean;

/**
 * A private-message contact of the logged-in user (owner): the other user's id, nickname and avatar.
 */
public class Contact extends BaseBean {
	private String ownerUserId;
	private String userId;
	private String nickname;
	private String avatar;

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
}
