/*
 * Success callback for the register request: it casts the emitted item to JSONObject and calls
 * RegisterFragment.onRegisterSuccess, which toasts, dismisses the dialog and leaves the screen via
 * back.
 */
package com.misanix.weipaipro.Module.Account;

import org.json.JSONObject;
import rx.functions.Action1;

final class RegisterSuccessAction implements Action1 {
  private final RegisterFragment fragment;

  private RegisterSuccessAction(RegisterFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(RegisterFragment fragment) {
    return new RegisterSuccessAction(fragment);
  }

  @Override
  public void call(Object json) {
    fragment.onRegisterSuccess(
        (JSONObject) json);
  }
}
