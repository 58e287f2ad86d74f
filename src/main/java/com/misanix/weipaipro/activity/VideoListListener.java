package com.misanix.weipaipro.activity;

import com.misanix.weipaipro.widget.XsListView;

/**
 * Paging of HistoryVideosActivity's list: pulling down starts again from the first page,
 * loading more follows the server cursor.
 */
public class VideoListListener implements XsListView.IXListViewListener {
    private final HistoryVideosActivity activity;

    public VideoListListener(HistoryVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.adapter != null) {
            activity.adapter.clearData();
        }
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
