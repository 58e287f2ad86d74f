package com.misanix.weipaipro.activity;

import android.app.Dialog;
import com.misanix.weipaipro.service.RequestManager;

/**
 * A page of NewUserProfileActivity's defenders, for the profile grid or the open list dialog.
 */
public class LoadDefendersCallback extends RequestManager.RequestCallback {
    private final NewUserProfileActivity activity;
    private final Dialog dialog;

    public LoadDefendersCallback(NewUserProfileActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected void onResponse(String response) {
        activity.parseDefenderList(response, dialog);
        activity.loadingMore = false;
    }
}
