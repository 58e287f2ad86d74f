/*
 * Bridges UltimateRecyclerView's load-more callback to ChannelSingleFragment.onLoadMore,
 * forwarding both integers unchanged and in order.
 */
package com.misanix.weipaipro.Module.Square;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

final class ChannelSingleScrollListener implements UltimateRecyclerView.OnLoadMoreListener {

    private final ChannelSingleFragment fragment;

    private ChannelSingleScrollListener(ChannelSingleFragment fragment) {
        this.fragment = fragment;
    }

    public static UltimateRecyclerView.OnLoadMoreListener create(ChannelSingleFragment fragment) {
        return new ChannelSingleScrollListener(fragment);
    }

    /**
     * No paging math is done here, so loadMore(20, 2) becomes onLoadMore(20, 2), and zero or
     * negative values reach the fragment as they are.
     */
    @Override
    public void loadMore(int currentItemCount, int currentPage) {
        fragment.onLoadMore(currentItemCount, currentPage);
    }
}
