package com.misanix.weipaipro.db.user;

import android.content.Context;

import com.misanix.weipaipro.db.JsonCacheDataSource;

/**
 * The chat partners' profiles, one per user id; addUser stamps the time it was stored.
 */
public class UserDataSource extends JsonCacheDataSource {

	public UserDataSource(Context context) {
		super(context, "chat_user");
	}

	public void addUser(UserInfo user) {
		user.setLastUpdateTime(System.currentTimeMillis());
		save(user.getUserId(), user.getNickname(), user);
	}

	public UserInfo getUser(String userId) {
		return find("key1", userId, UserInfo.class);
	}
}
