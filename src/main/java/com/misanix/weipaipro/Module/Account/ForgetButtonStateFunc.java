package com.misanix.weipaipro.Module.Account;

final class ForgetButtonStateFunc implements e.c.e_2 {
  private static final ForgetButtonStateFunc INSTANCE = new ForgetButtonStateFunc();

  private ForgetButtonStateFunc() {
  }

  public static e.c.e_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(Object o, Object o2) {
    return (Boolean) o && o2.toString().trim().length() > 0;
  }
}
