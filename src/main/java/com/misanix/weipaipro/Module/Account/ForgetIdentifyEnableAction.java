package com.misanix.weipaipro.Module.Account;

final class ForgetIdentifyEnableAction implements e.c.b_2 {
  private final ForgetFragment fragment;

  private ForgetIdentifyEnableAction(ForgetFragment fragment) {
    this.fragment = fragment;
  }

  public static e.c.b_2 create(ForgetFragment fragment) {
    return new ForgetIdentifyEnableAction(fragment);
  }

  @Override
  public void call(Object value) {
    fragment.setIdentifyClickable(
        (Boolean) value);
  }
}
