/*
 * Bridges UltimateRecyclerView's load-more callback to ChannelNewFragment.onLoadMore, passing both
 * integers through unchanged.
 */
package com.misanix.weipaipro.Module.Square;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

final class ChannelNewScrollListener implements UltimateRecyclerView.OnLoadMoreListener {

    private final ChannelNewFragment fragment;

    private ChannelNewScrollListener(ChannelNewFragment fragment) {
        this.fragment = fragment;
    }

    public static UltimateRecyclerView.OnLoadMoreListener create(ChannelNewFragment fragment) {
        return new ChannelNewScrollListener(fragment);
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
