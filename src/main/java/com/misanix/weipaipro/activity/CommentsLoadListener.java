/*
 * CommentsActivity's list only pages forward. Which request loads the next page depends on the
 * activity's static mode.
 */
package com.misanix.weipaipro.activity;

import com.misanix.weipaipro.widget.XsListView;

/**
 * Paging of CommentsActivity's list: the next page follows the server cursor.
 */
public class CommentsLoadListener implements XsListView.IXListViewListener {
    private final CommentsActivity activity;

    public CommentsLoadListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only stops the loading indicator, so this listener does not reload the
        // list from the top.
        activity.listView.stopLoading();
    }

    @Override
    public void onLoadMore() {
        // Because mode is static, it is shared by every CommentsActivity instance. A value that is
        // neither MODE_COMMENT nor MODE_REPLY loads nothing.
        if (CommentsActivity.mode == CommentsActivity.MODE_COMMENT) {
            activity.loadComments();
        } else if (CommentsActivity.mode == CommentsActivity.MODE_REPLY) {
            activity.loadReplies();
        }
    }
}
