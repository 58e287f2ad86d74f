package com.misanix.weipaipro.Module.Account;

import android.widget.Button;

import org.json.JSONObject;

final class ForgetSendCodeSuccessAction implements e.c.b_2 {
  private final ForgetFragment fragment;

  private final Button button;

  private ForgetSendCodeSuccessAction(ForgetFragment fragment, Button button) {
    this.fragment = fragment;
    this.button = button;
  }

  public static e.c.b_2 create(ForgetFragment fragment, Button button) {
    return new ForgetSendCodeSuccessAction(fragment, button);
  }

  @Override
  public void call(Object json) {
    fragment.onIdentifySent(
        button,
        (JSONObject) json);
  }
}
