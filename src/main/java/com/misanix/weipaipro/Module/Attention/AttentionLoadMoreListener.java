package com.misanix.weipaipro.Module.Attention;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * Forwards load-more events from the recycler view. Both counts are passed through to the fragment
 * unchanged.
 */
final class AttentionLoadMoreListener implements UltimateRecyclerView.c_2 {
  private final AttentionFragment fragment;

  private AttentionLoadMoreListener(AttentionFragment fragment) {
    this.fragment = fragment;
  }

  public static UltimateRecyclerView.c_2 create(AttentionFragment fragment) {
    return new AttentionLoadMoreListener(fragment);
  }

  @Override
  public void a(int itemsBeforeMore, int maxLastVisiblePossible) {
    fragment.onLoadMore(itemsBeforeMore, maxLastVisiblePossible);
  }
}
