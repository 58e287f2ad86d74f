/*
 * Adapter from the list's scroll-to-end callback to AttentionFragment.onLoadMore, forwarding both
 * position arguments unchanged.
 */
package com.misanix.weipaipro.Module.Attention;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

final class AttentionLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
  private final AttentionFragment fragment;

  private AttentionLoadMoreListener(AttentionFragment fragment) {
    this.fragment = fragment;
  }

  public static UltimateRecyclerView.OnLoadMoreListener create(AttentionFragment fragment) {
    return new AttentionLoadMoreListener(fragment);
  }

  @Override
  public void loadMore(int itemsBeforeMore, int maxLastVisiblePossible) {
    fragment.onLoadMore(itemsBeforeMore, maxLastVisiblePossible);
  }
}
