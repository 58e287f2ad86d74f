package com.misanix.weipaipro.activity;

import com.misanix.weipaipro.widget.XsListView;

/**
 * Paging of LikeVideosActivity's list: pulling down starts again from the first page (which
 * replaces the list), loading more follows the server cursor.
 */
public class LikeListListener implements XsListView.IXListViewListener {
    private final LikeVideosActivity activity;

    public LikeListListener(LikeVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.resetCursor();
        activity.loadVideos();
    }

    @Override
    public void onLoadMore() {
        if (!activity.loading) {
            activity.loading = true;
            activity.loadVideos();
        }
    }
}
