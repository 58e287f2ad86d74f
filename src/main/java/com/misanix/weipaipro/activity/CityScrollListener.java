/*
 * Scrolling CityListActivity's list is used as a sign that the user has stopped typing in the
 * search field.
 */
package com.misanix.weipaipro.activity;

import android.widget.AbsListView;

/**
 * Scrolling CityListActivity's list closes the keyboard of the search field.
 */
public class CityScrollListener implements AbsListView.OnScrollListener {
    private final CityListActivity activity;

    public CityScrollListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the start of a finger drag closes the input. Fling and idle states, and onScroll's
        // continuous updates, leave the keyboard alone.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            activity.closeInput();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
