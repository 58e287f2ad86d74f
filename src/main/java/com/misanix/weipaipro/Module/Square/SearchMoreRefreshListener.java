/*
 * Bridges SwipeRefreshLayout's pull-to-refresh callback to SearchMoreUserFragment.onRefresh, and
 * its only state is the fragment reference.
 */
package com.misanix.weipaipro.Module.Square;

import android.support.v4.widget.SwipeRefreshLayout;

final class SearchMoreRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final SearchMoreUserFragment fragment;

    private SearchMoreRefreshListener(SearchMoreUserFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a fresh instance on each call, typed as the interface, so callers see only
     * OnRefreshListener.
     */
    public static SwipeRefreshLayout.OnRefreshListener create(SearchMoreUserFragment fragment) {
        return new SearchMoreRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        fragment.onRefresh();
    }
}
