package com.misanix.weipaipro.Module.Account;

final class ForgetFormValidFunc implements e.c.e_2 {
  private static final ForgetFormValidFunc INSTANCE = new ForgetFormValidFunc();

  private ForgetFormValidFunc() {
  }

  public static e.c.e_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(Object o, Object o2) {
    return ForgetFragment.checkForgetForm(
        (CharSequence) o,
        (CharSequence) o2
    );
  }
}
