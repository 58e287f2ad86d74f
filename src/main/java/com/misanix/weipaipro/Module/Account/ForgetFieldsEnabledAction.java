package com.misanix.weipaipro.Module.Account;

final class ForgetFieldsEnabledAction implements e.c.b_2 {
  private final ForgetFragment fragment;

  private ForgetFieldsEnabledAction(ForgetFragment fragment) {
    this.fragment = fragment;
  }

  public static e.c.b_2 create(ForgetFragment fragment) {
    return new ForgetFieldsEnabledAction(fragment);
  }

  @Override
  public void call(Object value) {
    fragment.setRegisterClickable(
        (Boolean) value);
  }
}
