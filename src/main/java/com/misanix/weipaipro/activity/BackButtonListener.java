/*
 * Holds the activity alongside the dialog. A click dismisses only that dialog and leaves the
 * profile screen open underneath.
 */
package com.misanix.weipaipro.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Back button of NewUserProfileActivity's defender list dialog: closes the dialog.
 */
public class BackButtonListener implements View.OnClickListener {
    private final NewUserProfileActivity activity;
    private final Dialog dialog;

    public BackButtonListener(NewUserProfileActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
