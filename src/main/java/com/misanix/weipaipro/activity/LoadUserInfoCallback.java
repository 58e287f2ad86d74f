/*
 * Forwards the raw profile reply to NewUserProfileActivity.parseUserProfile, which does all
 * parsing and display.
 */
package com.misanix.weipaipro.activity;

import com.misanix.weipaipro.service.RequestManager;

/**
 * The profile shown by NewUserProfileActivity.
 */
public class LoadUserInfoCallback extends RequestManager.RequestCallback {
    private final NewUserProfileActivity activity;

    public LoadUserInfoCallback(NewUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResponse(String response) {
        activity.parseUserProfile(response);
    }
}
