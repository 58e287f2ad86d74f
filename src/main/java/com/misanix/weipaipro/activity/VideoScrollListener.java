/*
 * Pauses the row video in HistoryVideoAdapter as soon as the list starts moving.
 */
package com.misanix.weipaipro.activity;

import android.widget.AbsListView;

/**
 * Scrolling HistoryVideosActivity's list pauses the video playing in a row.
 */
public class VideoScrollListener implements AbsListView.OnScrollListener {
    private final HistoryVideosActivity activity;

    public VideoScrollListener(HistoryVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolling and flinging both trigger the pause. The adapter stays null until it is
        // created, as UploadServiceConnection does on binding, so the check avoids a null call.
        if (scrollState != SCROLL_STATE_IDLE && activity.adapter != null) {
            activity.adapter.pause();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
