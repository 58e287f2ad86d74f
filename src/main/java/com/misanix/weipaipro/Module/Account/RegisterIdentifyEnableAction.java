package com.misanix.weipaipro.Module.Account;

final class RegisterIdentifyEnableAction implements e.c.b_2 {
  private final RegisterFragment fragment;

  private RegisterIdentifyEnableAction(RegisterFragment fragment) {
    this.fragment = fragment;
  }

  public static e.c.b_2 create(RegisterFragment fragment) {
    return new RegisterIdentifyEnableAction(fragment);
  }

  @Override
  public void call(Object value) {
    fragment.setIdentifyEnabled(
        (Boolean) value);
  }
}
