package com.misanix.weipaipro.activity;

import android.view.View;

/**
 * Send button of CommentsActivity: replies to the selected comment with the typed text.
 */
public class CommentsSendClickListener implements View.OnClickListener {
    private final CommentsActivity activity;

    public CommentsSendClickListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedComment != null) {
            activity.sendComment(activity.inputEdit.getText().toString().trim(),
                    activity.selectedComment.getComment_id(), activity.selectedComment);
        }
    }
}
