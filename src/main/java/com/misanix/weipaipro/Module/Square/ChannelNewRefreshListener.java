/*
 * Bridges SwipeRefreshLayout's pull-to-refresh callback to ChannelNewFragment.refresh, and holds
 * no state besides the fragment.
 */
package com.misanix.weipaipro.Module.Square;

import android.support.v4.widget.SwipeRefreshLayout;

final class ChannelNewRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final ChannelNewFragment fragment;

    private ChannelNewRefreshListener(ChannelNewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call builds a new instance bound to the one fragment passed in.
     */
    public static SwipeRefreshLayout.OnRefreshListener create(ChannelNewFragment fragment) {
        return new ChannelNewRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }
}
