/*
 * Error callback for the register request: it casts the received object to Throwable and hands it
 * to RegisterFragment.handleRegisterError, which closes the dialog and shows either an alert or a
 * toast.
 */
package com.misanix.weipaipro.Module.Account;

import rx.functions.Action1;

final class RegisterErrorAction implements Action1 {
  private final RegisterFragment fragment;

  private RegisterErrorAction(RegisterFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(RegisterFragment fragment) {
    return new RegisterErrorAction(fragment);
  }

  @Override
  public void call(Object throwable) {
    fragment.handleRegisterError(
        (Throwable) throwable);
  }
}
