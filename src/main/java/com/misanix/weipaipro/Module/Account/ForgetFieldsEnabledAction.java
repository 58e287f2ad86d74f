/*
 * Forwards each emitted validity flag to ForgetFragment.setRegisterClickable. Because of the
 * Boolean cast, the upstream stream must emit Boolean values, or the call throws
 * ClassCastException.
 */
package com.misanix.weipaipro.Module.Account;

import rx.functions.Action1;

final class ForgetFieldsEnabledAction implements Action1 {
  private final ForgetFragment fragment;

  private ForgetFieldsEnabledAction(ForgetFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ForgetFragment fragment) {
    return new ForgetFieldsEnabledAction(fragment);
  }

  @Override
  public void call(Object value) {
    fragment.setRegisterClickable(
        (Boolean) value);
  }
}
