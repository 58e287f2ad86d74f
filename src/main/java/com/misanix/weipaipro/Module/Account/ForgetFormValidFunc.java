/*
 * Checks a phone and password pair. It is true when the trimmed phone passes ValidateUtils.isPhone
 * and the trimmed password has at least 6 characters, so "12345" fails and "123456" passes.
 */
package com.misanix.weipaipro.Module.Account;

import com.misanix.weipaipro.util.ValidateUtils;
import rx.functions.Func2;

final class ForgetFormValidFunc implements Func2 {
  private static final ForgetFormValidFunc INSTANCE = new ForgetFormValidFunc();

  private ForgetFormValidFunc() {
  }

  public static Func2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object phone, Object password) {
    return ValidateUtils.isPhone(phone.toString().trim()) && password.toString().trim().length() >= 6;
  }
}
