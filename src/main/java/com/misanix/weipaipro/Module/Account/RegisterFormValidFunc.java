package com.misanix.weipaipro.Module.Account;

import com.misanix.weipaipro.util.DateUtil;
import rx.functions.Func2;

final class RegisterFormValidFunc implements Func2 {
  private static final RegisterFormValidFunc INSTANCE = new RegisterFormValidFunc();

  private RegisterFormValidFunc() {
  }

  public static Func2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o, Object o2) {
    return DateUtil.isValidPhone(o.toString().trim()) && o2.toString().trim().length() >= 6;
  }
}
