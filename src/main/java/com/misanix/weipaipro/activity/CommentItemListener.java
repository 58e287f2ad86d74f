package com.misanix.weipaipro.activity;

import com.misanix.weipaipro.adapter.CommentsAdapter;
import com.misanix.weipaipro.bean.UserCommentBean;

/**
 * A tapped row of CommentsActivity: asks the server about that comment before replying to it.
 */
public class CommentItemListener implements CommentsAdapter.OnCommentItemListener {
    private final CommentsActivity activity;

    public CommentItemListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentItemClick(UserCommentBean comment) {
        activity.requestComment(comment);
    }
}
