/*
 * Error callback that casts the received object to Throwable and passes it to showErrorMessage on
 * the ForgetFragment given to create.
 */
package com.misanix.weipaipro.Module.Account;

import rx.functions.Action1;

final class ForgetShowErrorAction implements Action1 {
  private final ForgetFragment fragment;

  private ForgetShowErrorAction(ForgetFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ForgetFragment fragment) {
    return new ForgetShowErrorAction(fragment);
  }

  @Override
  public void call(Object throwable) {
    fragment.showErrorMessage(
        (Throwable) throwable);
  }
}
