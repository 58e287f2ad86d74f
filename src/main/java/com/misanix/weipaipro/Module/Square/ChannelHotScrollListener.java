/*
 * Bridges UltimateRecyclerView's load-more callback to ChannelHotFragment.onLoadMore, passing both
 * integers through unchanged and in the same order.
 */
package com.misanix.weipaipro.Module.Square;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

final class ChannelHotScrollListener implements UltimateRecyclerView.OnLoadMoreListener {

    private final ChannelHotFragment fragment;

    private ChannelHotScrollListener(ChannelHotFragment fragment) {
        this.fragment = fragment;
    }

    public static UltimateRecyclerView.OnLoadMoreListener create(ChannelHotFragment fragment) {
        return new ChannelHotScrollListener(fragment);
    }

    /**
     * These parameter names differ from the sibling listeners, but the values are forwarded by
     * position, so only their order matters.
     */
    @Override
    public void loadMore(int visibleItemCount, int totalItemCount) {
        fragment.onLoadMore(visibleItemCount, totalItemCount);
    }
}
