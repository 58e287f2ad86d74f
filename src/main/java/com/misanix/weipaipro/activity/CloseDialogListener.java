/*
 * Dismisses only the dialog passed in. The typed text is not sent, and the profile screen stays
 * open.
 */
package com.misanix.weipaipro.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Back arrow of NewUserProfileActivity's greeting/report dialog: closes the dialog.
 */
public class CloseDialogListener implements View.OnClickListener {
    private final NewUserProfileActivity activity;
    private final Dialog dialog;

    public CloseDialogListener(NewUserProfileActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
