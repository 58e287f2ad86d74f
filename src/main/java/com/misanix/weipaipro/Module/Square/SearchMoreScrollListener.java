/*
 * Bridges UltimateRecyclerView's load-more callback to SearchMoreUserFragment.onLoadMore,
 * forwarding both integers unchanged and in order.
 */
package com.misanix.weipaipro.Module.Square;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

final class SearchMoreScrollListener implements UltimateRecyclerView.OnLoadMoreListener {

    private final SearchMoreUserFragment fragment;

    private SearchMoreScrollListener(SearchMoreUserFragment fragment) {
        this.fragment = fragment;
    }

    public static UltimateRecyclerView.OnLoadMoreListener create(SearchMoreUserFragment fragment) {
        return new SearchMoreScrollListener(fragment);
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
