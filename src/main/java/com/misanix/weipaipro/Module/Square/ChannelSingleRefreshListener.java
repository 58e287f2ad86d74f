/*
 * Bridges SwipeRefreshLayout's pull-to-refresh callback to ChannelSingleFragment.refresh, and its
 * only state is the fragment reference.
 */
package com.misanix.weipaipro.Module.Square;

import android.support.v4.widget.SwipeRefreshLayout;

final class ChannelSingleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final ChannelSingleFragment fragment;

    private ChannelSingleRefreshListener(ChannelSingleFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a fresh instance on each call, typed as the interface, so callers see only
     * OnRefreshListener.
     */
    public static SwipeRefreshLayout.OnRefreshListener create(ChannelSingleFragment fragment) {
        return new ChannelSingleRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }
}
