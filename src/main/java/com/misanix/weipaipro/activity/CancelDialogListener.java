/*
 * Dismisses the unlike dialog without touching the video, so the list stays as it was.
 */
package com.misanix.weipaipro.activity;

import android.view.View;

import com.misanix.weipaipro.widget.ConfirmDialog;

/**
 * "Cancel" of LikeVideosActivity's unlike dialog: closes the dialog.
 */
public class CancelDialogListener implements ConfirmDialog.OnDialogCancelListener {
    private final LikeVideosActivity activity;
    private final ConfirmDialog dialog;

    public CancelDialogListener(LikeVideosActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDialogCancel(View view) {
        // Dismissal is skipped while the activity is finishing, when the dialog may no longer be
        // attached to a window.
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
