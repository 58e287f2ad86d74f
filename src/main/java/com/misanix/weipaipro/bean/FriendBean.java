/*
 * Holds one friend entry, typed as ILetterAble. It has no JSON reader, so all four fields, pinyi
 * included, are set only through the setters.
 */
package com.misanix.weipaipro.bean;

import com.misanix.weipaipro.adapter.ILetterAble;

import java.io.Serializable;

/**
 * A friend in the letter-indexed list.
 */
public class FriendBean implements Serializable, ILetterAble {
	private String user_id;
	private String nick_name;
	private String avatar;
	private String pinyi;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getPinyi() {
		return pinyi;
	}

	public void setPinyi(String pinyi) {
		this.pinyi = pinyi;
	}

}
