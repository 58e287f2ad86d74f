package com.misanix.weipaipro.Module.Account;

import com.misanix.weipaipro.util.ValidateUtils;

final class ForgetFormValidFunc implements e.c.e_2 {
  private static final ForgetFormValidFunc INSTANCE = new ForgetFormValidFunc();

  private ForgetFormValidFunc() {
  }

  public static e.c.e_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(Object o, Object o2) {
    return ValidateUtils.isPhone(o.toString().trim()) && o2.toString().trim().length() >= 6;
  }
}
