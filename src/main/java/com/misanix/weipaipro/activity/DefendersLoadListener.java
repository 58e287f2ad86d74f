package com.misanix.weipaipro.activity;

import com.misanix.weipaipro.widget.XsListView;

/**
 * Paging of DefendersActivity's list: the next page follows the server cursor; the list
 * has no pull-down refresh.
 */
public class DefendersLoadListener implements XsListView.IXListViewListener {
    private final DefendersActivity activity;

    public DefendersLoadListener(DefendersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        activity.loadDefenders();
    }
}
