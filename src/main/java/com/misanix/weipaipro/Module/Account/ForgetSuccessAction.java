package com.misanix.weipaipro.Module.Account;

import org.json.JSONObject;

final class ForgetSuccessAction implements e.c.b_2 {
  private final ForgetFragment fragment;

  private ForgetSuccessAction(ForgetFragment fragment) {
    this.fragment = fragment;
  }

  public static e.c.b_2 create(ForgetFragment fragment) {
    return new ForgetSuccessAction(fragment);
  }

  @Override
  public void call(Object json) {
    fragment.onResetSuccess(
        (JSONObject) json);
  }
}
