/*
 * Second stage of the register check: it is true only when the phone-and-password flag is true and
 * the trimmed code text is non-empty, so a code of only spaces yields false.
 */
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
  public Object call(Object codeAllowed, Object code) {
    return (Boolean) codeAllowed && code.toString().trim().length() > 0;
  }
}
