/*
 * Login form check: the trimmed account must pass the phone test or the email test, and the
 * trimmed password needs at least 6 characters, so a valid email with the password "abc" yields
 * false.
 */
package com.misanix.weipaipro.Module.Account;

import com.misanix.weipaipro.util.ValidateUtils;
import rx.functions.Func2;

final class LoginFormValidFunc implements Func2 {
  private static final LoginFormValidFunc INSTANCE = new LoginFormValidFunc();

  private LoginFormValidFunc() {
  }

  public static Func2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object account, Object password) {
    return (ValidateUtils.isPhone(account.toString().trim()) || ValidateUtils.isEmail(account.toString().trim()))
        && password.toString().trim().length() >= 6;
  }
}
