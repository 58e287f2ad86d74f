package com.misanix.weipaipro.activity;

import com.misanix.weipaipro.widget.XsListView;

/**
 * Paging of EditVideosActivity's list: the next page follows the server cursor; pages are only
 * appended, so pulling down just ends the pull.
 */
public class VideosLoadListener implements XsListView.IXListViewListener {
    private final EditVideosActivity activity;

    public VideosLoadListener(EditVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.listView.stopLoading();
    }

    @Override
    public void onLoadMore() {
        if (!activity.refreshing) {
            activity.refreshing = true;
            activity.loadVideos();
        }
    }
}
