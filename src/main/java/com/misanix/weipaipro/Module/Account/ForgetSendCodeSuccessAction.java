/*
 * Success callback for a code request that holds both the fragment and the button that started the
 * request. On each result it casts the payload to JSONObject and calls the fragment's
 * onIdentifySent with both, so the fragment knows which button to update.
 */
package com.misanix.weipaipro.Module.Account;

import android.widget.Button;

import org.json.JSONObject;
import rx.functions.Action1;

final class ForgetSendCodeSuccessAction implements Action1 {
  private final ForgetFragment fragment;

  private final Button button;

  private ForgetSendCodeSuccessAction(ForgetFragment fragment, Button button) {
    this.fragment = fragment;
    this.button = button;
  }

  public static Action1 create(ForgetFragment fragment, Button button) {
    return new ForgetSendCodeSuccessAction(fragment, button);
  }

  @Override
  public void call(Object json) {
    fragment.onIdentifySent(
        button,
        (JSONObject) json);
  }
}
