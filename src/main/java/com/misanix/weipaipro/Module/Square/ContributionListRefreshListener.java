/*
 * Connects a SwipeRefreshLayout pull-to-refresh gesture to ContributionListFragment.refresh. It
 * keeps a strong reference to the fragment it was created for and carries no other state.
 */
package com.misanix.weipaipro.Module.Square;

import android.support.v4.widget.SwipeRefreshLayout;

final class ContributionListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final ContributionListFragment fragment;

  private ContributionListRefreshListener(ContributionListFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(ContributionListFragment fragment) {
    return new ContributionListRefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
    fragment.refresh();
  }
}
