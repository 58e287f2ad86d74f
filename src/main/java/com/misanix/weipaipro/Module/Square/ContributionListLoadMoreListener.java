/*
 * Forwards the recycler view's load-more event, with its total item count and furthest visible
 * position, unchanged to ContributionListFragment.onLoadMore. It is built only through create and
 * keeps that fragment for its whole lifetime.
 */
package com.misanix.weipaipro.Module.Square;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

final class ContributionListLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
  private final ContributionListFragment fragment;

  private ContributionListLoadMoreListener(ContributionListFragment fragment) {
    this.fragment = fragment;
  }

  public static UltimateRecyclerView.OnLoadMoreListener create(ContributionListFragment fragment) {
    return new ContributionListLoadMoreListener(fragment);
  }

  @Override
  public void loadMore(int totalItemsCount, int maxLastVisiblePosition) {
    fragment.onLoadMore(totalItemsCount, maxLastVisiblePosition);
  }
}
