/*
 * Registration check on phone and password: it is true when the trimmed phone passes
 * DateUtil.isValidPhone and the trimmed password has at least 6 characters, and its result feeds
 * RegisterFragment's checkIdentify stream.
 */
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
  public Object call(Object phone, Object password) {
    return DateUtil.isValidPhone(phone.toString().trim()) && password.toString().trim().length() >= 6;
  }
}
