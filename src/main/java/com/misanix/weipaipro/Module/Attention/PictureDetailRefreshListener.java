/*
 * Adapter from swipe-to-refresh on the picture detail list to PictureDetailFragment.reload, which
 * runs loadDetail to fetch the comments again.
 */
package com.misanix.weipaipro.Module.Attention;

import android.support.v4.widget.SwipeRefreshLayout;

final class PictureDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final PictureDetailFragment fragment;

  private PictureDetailRefreshListener(PictureDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(PictureDetailFragment fragment) {
    return new PictureDetailRefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
    // The spinner is cleared when the comment load finishes or fails.
    fragment.reload();
  }
}
