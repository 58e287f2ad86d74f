/*
 * Bridges UltimateRecyclerView's load-more callback to ChannelLiveFragment.onLoadMore, forwarding
 * both integers unchanged.
 */
package com.misanix.weipaipro.Module.Square;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

final class ChannelLiveScrollListener implements UltimateRecyclerView.OnLoadMoreListener {

    private final ChannelLiveFragment fragment;

    private ChannelLiveScrollListener(ChannelLiveFragment fragment) {
        this.fragment = fragment;
    }

    public static UltimateRecyclerView.OnLoadMoreListener create(ChannelLiveFragment fragment) {
        return new ChannelLiveScrollListener(fragment);
    }

    /**
     * Arguments are passed by position, so loadMore(20, 2) becomes onLoadMore(20, 2), with no
     * paging math done here.
     */
    @Override
    public void loadMore(int currentItemCount, int currentPage) {
        fragment.onLoadMore(currentItemCount, currentPage);
    }
}
