/*
 * Confirming in LikeVideosActivity's unlike dialog closes it and hands the video to the activity's
 * cancelLike.
 */
package com.misanix.weipaipro.activity;

import android.view.View;

import com.misanix.weipaipro.bean.VideoBean;
import com.misanix.weipaipro.widget.ConfirmDialog;

/**
 * "确定" of LikeVideosActivity's unlike dialog: closes it and removes the video from the likes.
 */
public class DeleteConfirmListener implements ConfirmDialog.OnDialogConfirmListener {
    private final LikeVideosActivity activity;
    private final VideoBean video;
    private final ConfirmDialog dialog;

    public DeleteConfirmListener(LikeVideosActivity activity, VideoBean video, ConfirmDialog dialog) {
        this.activity = activity;
        this.video = video;
        this.dialog = dialog;
    }

    @Override
    public void onDialogConfirm(View view) {
        // The dialog is closed first. The video passed on is the one chosen when the dialog was
        // built, not whatever row is visible now.
        dialog.dismiss();
        activity.cancelLike(video);
    }
}
