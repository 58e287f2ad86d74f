/*
 * Bridges SwipeRefreshLayout's pull-to-refresh callback to ChannelLiveFragment.refresh, and its
 * only state is the fragment reference.
 */
package com.misanix.weipaipro.Module.Square;

import android.support.v4.widget.SwipeRefreshLayout;

final class ChannelLiveRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final ChannelLiveFragment fragment;

    private ChannelLiveRefreshListener(ChannelLiveFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a fresh instance on each call, typed as the interface, so callers see only
     * OnRefreshListener.
     */
    public static SwipeRefreshLayout.OnRefreshListener create(ChannelLiveFragment fragment) {
        return new ChannelLiveRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }
}
