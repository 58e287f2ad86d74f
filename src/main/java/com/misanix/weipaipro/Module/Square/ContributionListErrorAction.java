/*
 * Rx error action that casts the emitted object to Throwable and hands it to the contribution list
 * fragment's showError; a value that is not a Throwable fails the cast.
 */
package com.misanix.weipaipro.Module.Square;

import rx.functions.Action1;

final class ContributionListErrorAction implements Action1 {
  private final ContributionListFragment fragment;

  private ContributionListErrorAction(ContributionListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ContributionListFragment fragment) {
    return new ContributionListErrorAction(fragment);
  }

  @Override
  public void call(Object throwable) {
    fragment.showError((java.lang.Throwable) throwable);
  }
}
