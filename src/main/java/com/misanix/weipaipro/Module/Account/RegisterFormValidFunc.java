package com.misanix.weipaipro.Module.Account;

import com.misanix.weipaipro.util.DateUtil;

final class RegisterFormValidFunc implements e.c.e_2 {
  private static final RegisterFormValidFunc INSTANCE = new RegisterFormValidFunc();

  private RegisterFormValidFunc() {
  }

  public static e.c.e_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(Object o, Object o2) {
    return DateUtil.isValidPhone(o.toString().trim()) && o2.toString().trim().length() >= 6;
  }
}
