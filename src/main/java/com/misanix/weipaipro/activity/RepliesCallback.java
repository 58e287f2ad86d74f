package com.misanix.weipaipro.activity;

import com.misanix.weipaipro.service.RequestManager;

/**
 * A page of CommentsActivity's replies: added to the list, which the adapter then shows.
 */
public class RepliesCallback extends RequestManager.RequestCallback {
    private final CommentsActivity activity;

    public RepliesCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResponse(String response) {
        activity.handleCommentList(response);
        activity.commentAdapter.notifyDataSetChanged();
    }
}
