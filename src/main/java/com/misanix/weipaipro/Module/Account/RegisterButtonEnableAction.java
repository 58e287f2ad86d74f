package com.misanix.weipaipro.Module.Account;

final class RegisterButtonEnableAction implements e.c.b_2 {
  private final RegisterFragment fragment;

  private RegisterButtonEnableAction(RegisterFragment fragment) {
    this.fragment = fragment;
  }

  public static e.c.b_2 create(RegisterFragment fragment) {
    return new RegisterButtonEnableAction(fragment);
  }

  @Override
  public void call(Object value) {
    fragment.setRegisterEnabled(
        (Boolean) value);
  }
}
