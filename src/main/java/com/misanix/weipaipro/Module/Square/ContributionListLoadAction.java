/*
 * Rx success action bound to a contribution list fragment and a refresh flag fixed at creation.
 * Each emitted value is cast to Boolean and passed, with that flag, to onLoadFinished, so the
 * fragment can tell a refresh result from a page append.
 */
package com.misanix.weipaipro.Module.Square;

import rx.functions.Action1;

final class ContributionListLoadAction implements Action1 {
  private final ContributionListFragment fragment;
  private final boolean isRefresh;

  private ContributionListLoadAction(ContributionListFragment fragment, boolean isRefresh) {
    this.fragment = fragment;
    this.isRefresh = isRefresh;
  }

  public static Action1 create(ContributionListFragment fragment,
      boolean isRefresh) {
    return new ContributionListLoadAction(fragment, isRefresh);
  }

  @Override
  public void call(Object haveMore) {
    fragment.onLoadFinished(isRefresh, (java.lang.Boolean) haveMore);
  }
}
