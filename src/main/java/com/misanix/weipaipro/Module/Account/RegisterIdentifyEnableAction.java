/*
 * Forwards each Boolean from checkIdentify to RegisterFragment.setIdentifyEnabled, so the code
 * button is clickable only while the phone and password pass RegisterFormValidFunc.
 */
package com.misanix.weipaipro.Module.Account;

import rx.functions.Action1;

final class RegisterIdentifyEnableAction implements Action1 {
  private final RegisterFragment fragment;

  private RegisterIdentifyEnableAction(RegisterFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(RegisterFragment fragment) {
    return new RegisterIdentifyEnableAction(fragment);
  }

  @Override
  public void call(Object value) {
    fragment.setIdentifyEnabled(
        (Boolean) value);
  }
}
