/*
 * Success callback bound to one ForgetFragment: each emitted item is cast to JSONObject and passed
 * to onResetSuccess, so the upstream must emit JSONObject values.
 */
package com.misanix.weipaipro.Module.Account;

import org.json.JSONObject;
import rx.functions.Action1;

final class ForgetSuccessAction implements Action1 {
  private final ForgetFragment fragment;

  private ForgetSuccessAction(ForgetFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ForgetFragment fragment) {
    return new ForgetSuccessAction(fragment);
  }

  @Override
  public void call(Object json) {
    fragment.onResetSuccess(
        (JSONObject) json);
  }
}
