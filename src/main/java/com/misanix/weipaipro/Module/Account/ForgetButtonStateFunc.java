package com.misanix.weipaipro.Module.Account;

import rx.functions.Func2;

final class ForgetButtonStateFunc implements Func2 {
  private static final ForgetButtonStateFunc INSTANCE = new ForgetButtonStateFunc();

  private ForgetButtonStateFunc() {
  }

  public static Func2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o, Object o2) {
    return (Boolean) o && o2.toString().trim().length() > 0;
  }
}
