package com.misanix.weipaipro.Module.Account;

import rx.functions.Func2;

final class RegisterPhoneValidFunc implements Func2 {
  private static final RegisterPhoneValidFunc INSTANCE = new RegisterPhoneValidFunc();

  private RegisterPhoneValidFunc() {
  }

  public static Func2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o, Object o2) {
    return (Boolean) o && o2.toString().trim().length() > 0;
  }
}
