/*
 * Fetches the profile of a given user id from the main HTTP server in a blocking call and returns
 * the parsed reply.
 */
package com.misanix.weipaipro.api;

import android.content.Context;

import com.misanix.weipaipro.api.response.userInfo.UserInfoResponse;
import com.misanix.weipaipro.util.Config;

public class SyncUserApiClient extends SyncApiClient{
	
	public SyncUserApiClient(Context ctx, String userId, String token) {
		super(ctx,userId,token);
	}
	
	public UserInfoResponse userInfo(String userId) {
		final String URL_USER_INFO = "/user_info?user_id=";
		String path = Config.getHttpServer()+URL_USER_INFO+userId;
		// For example, user id "42" is requested as ".../user_info?user_id=42".
		UserInfoResponse Response = new UserInfoResponse();
		get(path, Response);
		return Response;
	}
}
