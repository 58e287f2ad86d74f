/*
 * Adapts an Rx error callback to ForgetFragment: it casts the received object to Throwable and
 * hands it to the fragment's onResetFailed.
 */
package com.misanix.weipaipro.Module.Account;

import rx.functions.Action1;

final class ForgetErrorAction implements Action1 {
  private final ForgetFragment fragment;

  private ForgetErrorAction(ForgetFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ForgetFragment fragment) {
    return new ForgetErrorAction(fragment);
  }

  @Override
  public void call(Object throwable) {
    fragment.onResetFailed(
        (Throwable) throwable);
  }
}
