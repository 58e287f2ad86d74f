/*
 * Passes each emitted Boolean to ForgetFragment.setIdentifyClickable, which turns a stream of
 * validity results into clickability changes on the fragment's code button.
 */
package com.misanix.weipaipro.Module.Account;

import rx.functions.Action1;

final class ForgetIdentifyEnableAction implements Action1 {
  private final ForgetFragment fragment;

  private ForgetIdentifyEnableAction(ForgetFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ForgetFragment fragment) {
    return new ForgetIdentifyEnableAction(fragment);
  }

  @Override
  public void call(Object value) {
    fragment.setIdentifyClickable(
        (Boolean) value);
  }
}
