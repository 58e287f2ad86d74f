/*
 * Adapter from swipe-to-refresh to AttentionFragment.refresh, which reloads the feed from the
 * first page with the spinner shown.
 */
package com.misanix.weipaipro.Module.Attention;

import android.support.v4.widget.SwipeRefreshLayout;

final class AttentionRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final AttentionFragment fragment;

  private AttentionRefreshListener(AttentionFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(AttentionFragment fragment) {
    return new AttentionRefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
    fragment.refresh();
  }
}
