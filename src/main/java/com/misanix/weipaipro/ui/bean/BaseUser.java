package com.misanix.weipaipro.ui.bean;

import android.content.Context;

import com.misanix.weipaipro.app.MisanixUserInfo;

/** A user known to the chat: id and name. */
public class BaseUser extends BaseBean {
	private String userId;
	private String username;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/** The logged-in user as a ChatUser, or null when nobody is logged in. */
	public static BaseUser getCurrentUser(Context context) {
		MisanixUserInfo info = new MisanixUserInfo(context.getApplicationContext());
		if (!info.isLogined()) {
			return null;
		}
		ChatUser user = new ChatUser();
		user.setUserId(info.getUserId());
		user.setUsername(info.getEmail());
		return user;
	}
}
