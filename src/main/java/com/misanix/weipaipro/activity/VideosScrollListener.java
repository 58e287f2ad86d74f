/*
 * Stops row playback in EditVideosActivity's adapter once its list starts to move.
 */
package com.misanix.weipaipro.activity;

import android.widget.AbsListView;

/**
 * Scrolling EditVideosActivity's list stops the video playing in a row.
 */
public class VideosScrollListener implements AbsListView.OnScrollListener {
    private final EditVideosActivity activity;

    public VideosScrollListener(EditVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolling and flinging both count, so playback stops as soon as motion begins; the
        // null check covers a scroll that happens before the adapter is set.
        if (scrollState != SCROLL_STATE_IDLE && activity.videosAdapter != null) {
            activity.videosAdapter.stopPlayback();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
