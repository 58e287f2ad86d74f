/*
 * RegisterFragment's success callback for a verification code request. It holds the fragment and
 * the pressed button, casts the result to JSONObject and calls onIdentifyCodeSent, which dismisses
 * the dialog and starts the countdown on that button.
 */
package com.misanix.weipaipro.Module.Account;

import android.widget.Button;

import org.json.JSONObject;
import rx.functions.Action1;

final class IdentifyCodeSentAction implements Action1 {
  private final RegisterFragment fragment;

  private final Button button;

  private IdentifyCodeSentAction(RegisterFragment fragment, Button button) {
    this.fragment = fragment;
    this.button = button;
  }

  public static Action1 create(RegisterFragment fragment, Button button) {
    return new IdentifyCodeSentAction(fragment, button);
  }

  @Override
  public void call(Object json) {
    fragment.onIdentifyCodeSent(
        button,
        (JSONObject) json);
  }
}
