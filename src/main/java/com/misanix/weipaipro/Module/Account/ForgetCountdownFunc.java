package com.misanix.weipaipro.Module.Account;

final class ForgetCountdownFunc implements e.c.d_2 {
  private static final ForgetCountdownFunc INSTANCE = new ForgetCountdownFunc();

  private ForgetCountdownFunc() {
  }

  public static e.c.d_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return 60L - (Long) o;
  }
}
