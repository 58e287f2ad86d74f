package com.misanix.weipaipro.user;

import com.misanix.weipaipro.api.SyncUserApiClient;
import com.misanix.weipaipro.api.response.userInfo.UserInfoResponse;
import com.misanix.weipaipro.app.App;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Nicknames and avatars of users, read once from user_info and kept for the life of the process.
 * Blocking: call it off the main thread.
 */
public class CacheUser {
	private static final Map<String, UserInfoResponse> CACHE = new ConcurrentHashMap<String, UserInfoResponse>();

	private SyncUserApiClient _client;

	/** The user's info, or null when the server cannot give it. */
	public UserInfoResponse getUserInfo(String userId) {
		if (userId == null || userId.length() == 0) {
			return null;
		}
		UserInfoResponse info = CACHE.get(userId);
		if (info == null) {
			if (_client == null) {
				App app = App.getInstance();
				_client = new SyncUserApiClient(app.getApplicationContext(),
						app.getCurMisanixUser().getUserId(), app.getCurMisanixUser().getToken());
			}
			UserInfoResponse response = _client.userInfo(userId);
			if (response.getState() == 1) {
				CACHE.put(userId, response);
				info = response;
			}
		}
		return info;
	}

	public void close() {
		_client = null;
	}
}
