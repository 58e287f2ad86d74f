/*
 * Bridges SwipeRefreshLayout's pull-to-refresh callback to ChannelHotFragment.onRefreshRequest,
 * and keeps no state beyond the fragment reference.
 */
package com.misanix.weipaipro.Module.Square;

import android.support.v4.widget.SwipeRefreshLayout;

final class ChannelHotRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final ChannelHotFragment fragment;

    private ChannelHotRefreshListener(ChannelHotFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a fresh instance on each call, and that instance holds the fragment strongly.
     */
    public static SwipeRefreshLayout.OnRefreshListener create(ChannelHotFragment fragment) {
        return new ChannelHotRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        fragment.onRefreshRequest();
    }
}
