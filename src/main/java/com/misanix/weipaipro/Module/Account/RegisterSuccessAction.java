package com.misanix.weipaipro.Module.Account;

import org.json.JSONObject;

final class RegisterSuccessAction implements e.c.b_2 {
  private final RegisterFragment fragment;

  private RegisterSuccessAction(RegisterFragment fragment) {
    this.fragment = fragment;
  }

  public static e.c.b_2 create(RegisterFragment fragment) {
    return new RegisterSuccessAction(fragment);
  }

  @Override
  public void call(Object json) {
    fragment.onRegisterSuccess(
        (JSONObject) json);
  }
}
