/*
 * Fetches profiles asynchronously through ApiClient, which reports back to requestFinished. Only
 * replies with state 1 become a UserProfile, cached under the reply's user id and replacing any
 * earlier copy. getUserProfileById returns null until such a reply has arrived, and both map reads
 * and writes take the instance lock.
 */
package com.misanix.weipaipro.manager;

import android.content.Context;
import android.net.Uri;

import com.misanix.weipaipro.api.ApiClient;
import com.misanix.weipaipro.api.ApiClientHandler;
import com.misanix.weipaipro.api.response.userProfile.UserProfileResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.ui.fragment.userProfile.UserProfile;

import java.util.HashMap;
import java.util.Map;

/**
 * The profiles of the "ui" version's users, kept in memory once fetched (GET get_profile):
 * queryUserProfile fetches one, getUserProfileById hands out the last fetched copy.
 */
public class WPUserManager implements ApiClientHandler {
	private static WPUserManager instance;
	private final Map<String, UserProfile> mProfiles = new HashMap<String, UserProfile>();
	private final ApiClient mApiClient = new ApiClient(this);

	public static synchronized WPUserManager getInstance(Context context) {
		if (instance == null) {
			instance = new WPUserManager();
		}
		return instance;
	}

	public synchronized UserProfile getUserProfileById(String userId) {
		return mProfiles.get(userId);
	}

	public void queryCurUserProfile() {
		queryUserProfile(App.getInstance().getCurMisanixUser().getUserId(), null);
	}

	public void queryUserProfile(String userId, String nickname) {
		// Each given parameter is added as "&name=value" and URI-encoded, so with both given the
		// path is "/get_profile?&misanix_userid=42&nickname=Ann"; with neither it stays
		// "/get_profile?".
		String path = "/get_profile?";
		if (userId != null) {
			path += "&misanix_userid=" + Uri.encode(userId);
		}
		if (nickname != null) {
			path += "&nickname=" + Uri.encode(nickname);
		}
		mApiClient.asyncUserProfile(this, path);
	}

	@Override
	public void requestFinished(Object eventObject, Object notifyObject) {
		if (notifyObject instanceof UserProfileResponse && ((UserProfileResponse) notifyObject).getState() == 1) {
			UserProfileResponse response = (UserProfileResponse) notifyObject;
			UserProfile profile = new UserProfile(response.getUserId(), response.getData().optString("nickname"));
			profile.setValues(response.getData());
			synchronized (this) {
				// The profile is keyed by the reply's user id, not by what was asked, so a
				// nickname-only query still caches under the id.
				mProfiles.put(response.getUserId(), profile);
			}
		}
	}
}
