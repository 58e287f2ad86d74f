package com.misanix.weipaipro.Module.Square;

import reactive.functions.ValueAction;

/**
 * Error callback; the value must be a Throwable and is handed to showError.
 */
final class ContributionListErrorAction implements ValueAction {
  private final ContributionListFragment fragment;

  private ContributionListErrorAction(ContributionListFragment fragment) {
    this.fragment = fragment;
  }

  public static ValueAction create(ContributionListFragment fragment) {
    return new ContributionListErrorAction(fragment);
  }

  @Override
  public void call(Object arg1) {
    fragment.showError((java.lang.Throwable) arg1);
  }
}
