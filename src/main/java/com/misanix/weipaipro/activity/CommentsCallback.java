package com.misanix.weipaipro.activity;

import com.misanix.weipaipro.service.RequestManager;

/**
 * A page of CommentsActivity's comments: added to the list, which the adapter then shows.
 */
public class CommentsCallback extends RequestManager.RequestCallback {
    private final CommentsActivity activity;

    public CommentsCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResponse(String response) {
        activity.handleCommentList(response);
        activity.commentAdapter.notifyDataSetChanged();
    }
}
