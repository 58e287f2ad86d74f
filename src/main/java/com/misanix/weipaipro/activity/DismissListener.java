package com.misanix.weipaipro.activity;

import android.content.DialogInterface;

/**
 * Closing NewUserProfileActivity's defender list dialog: the next load starts from the first page.
 */
public class DismissListener implements DialogInterface.OnDismissListener {
    private final NewUserProfileActivity activity;

    public DismissListener(NewUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.loadingMore = false;
        activity.nextCursor = "";
    }
}
