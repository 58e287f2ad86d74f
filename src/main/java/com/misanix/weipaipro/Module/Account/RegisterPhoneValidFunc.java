package com.misanix.weipaipro.Module.Account;

final class RegisterPhoneValidFunc implements e.c.e_2 {
  private static final RegisterPhoneValidFunc INSTANCE = new RegisterPhoneValidFunc();

  private RegisterPhoneValidFunc() {
  }

  public static e.c.e_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(Object o, Object o2) {
    return (Boolean) o && o2.toString().trim().length() > 0;
  }
}
