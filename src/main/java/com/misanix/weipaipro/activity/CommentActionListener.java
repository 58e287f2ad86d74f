package com.misanix.weipaipro.activity;

import android.view.View;

import com.misanix.weipaipro.adapter.CommentsAdapter;
import com.misanix.weipaipro.bean.UserCommentBean;

/**
 * The reply action of a CommentsActivity row: selects the comment and opens the reply input.
 */
public class CommentActionListener implements CommentsAdapter.OnCommentActionListener {
    private final CommentsActivity activity;

    public CommentActionListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentAction(UserCommentBean comment) {
        activity.selectedComment = comment;
        activity.inputLayout.setVisibility(View.VISIBLE);
        activity.inputEdit.requestFocus();
        activity.showKeyboard();
    }
}
