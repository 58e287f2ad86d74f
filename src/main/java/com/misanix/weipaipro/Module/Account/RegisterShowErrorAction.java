/*
 * Error callback for the code request in RegisterFragment: it casts to Throwable and calls
 * showError, which dismisses the progress dialog if one exists and toasts the message.
 */
package com.misanix.weipaipro.Module.Account;

import rx.functions.Action1;

final class RegisterShowErrorAction implements Action1 {
  private final RegisterFragment fragment;

  private RegisterShowErrorAction(RegisterFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(RegisterFragment fragment) {
    return new RegisterShowErrorAction(fragment);
  }

  @Override
  public void call(Object throwable) {
    fragment.showError(
        (Throwable) throwable);
  }
}
