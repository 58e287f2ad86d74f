/*
 * A click only dismisses the reasons dialog it was built with. No report is submitted to the
 * server from here.
 */
package com.misanix.weipaipro.activity;

import android.app.Dialog;
import android.view.View;

/**
 * "取消" of NewUserProfileActivity's report reasons dialog: closes the dialog.
 */
public class CancelClickListener implements View.OnClickListener {
    private final NewUserProfileActivity activity;
    private final Dialog dialog;

    public CancelClickListener(NewUserProfileActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
