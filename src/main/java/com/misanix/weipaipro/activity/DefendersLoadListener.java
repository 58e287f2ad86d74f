package com.misanix.weipaipro.activity;

import com.misanix.weipaipro.widget.XsListView;

/**
 * Paging of DefendersActivity's list: the next page follows the server cursor; the list
 * has no pull-down refresh, so a pull ends at once.
 */
public class DefendersLoadListener implements XsListView.IXListViewListener {
    private final DefendersActivity activity;

    public DefendersLoadListener(DefendersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(XsListView view) {
        view.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        activity.loadDefenders();
    }
}
