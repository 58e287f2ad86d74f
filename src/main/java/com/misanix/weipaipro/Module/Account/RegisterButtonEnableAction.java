/*
 * Passes each Boolean from RegisterFragment's checkRegister stream to setRegisterEnabled, so the
 * register button's clickability tracks the combined phone, password and code check.
 */
package com.misanix.weipaipro.Module.Account;

import rx.functions.Action1;

final class RegisterButtonEnableAction implements Action1 {
  private final RegisterFragment fragment;

  private RegisterButtonEnableAction(RegisterFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(RegisterFragment fragment) {
    return new RegisterButtonEnableAction(fragment);
  }

  @Override
  public void call(Object value) {
    fragment.setRegisterEnabled(
        (Boolean) value);
  }
}
