/*
 * Relays the recycler view's load-more callback to SearchFragment.onLoadMore with both counts. The
 * fragment ignores the counts and re-runs the keyword refresh; the listener is registered in
 * setupRecyclerView.
 */
package com.misanix.weipaipro.Module.Square;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

final class SearchLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
  private final SearchFragment fragment;

  private SearchLoadMoreListener(SearchFragment fragment) {
    this.fragment = fragment;
  }

  public static UltimateRecyclerView.OnLoadMoreListener create(SearchFragment fragment) {
    return new SearchLoadMoreListener(fragment);
  }

  @Override
  public void loadMore(int totalItemsCount, int maxLastVisiblePosition) {
    fragment.onLoadMore(totalItemsCount, maxLastVisiblePosition);
  }
}
