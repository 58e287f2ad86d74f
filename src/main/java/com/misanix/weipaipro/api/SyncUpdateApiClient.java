/*
 * Asks the main HTTP server in a blocking call whether an Android client at the given version and
 * channel should update, and returns the parsed reply.
 */
package com.misanix.weipaipro.api;

import android.content.Context;

import com.misanix.weipaipro.api.response.versionControl.VersionControlResponse;
import com.misanix.weipaipro.util.Config;

public class SyncUpdateApiClient extends SyncApiClient {

	public SyncUpdateApiClient(Context ctx, String userId, String token) {
		super(ctx, userId, token);
	}
	
	public VersionControlResponse versionControl (String channel,int version) {
		final String URL_VERSION_CONTROL = "/version_control?platform=android&version=";
		// For example, version 12 with channel "c" gives
		// ".../version_control?platform=android&version=12&channel=c"; a null channel omits the
		// channel part.
		String path = Config.getHttpServer()+URL_VERSION_CONTROL+version;
		
		if (channel != null) {
			path += "&channel=" + channel;
		}
		final VersionControlResponse response = new VersionControlResponse();
		get(path, response);
		return response;
	}
}
