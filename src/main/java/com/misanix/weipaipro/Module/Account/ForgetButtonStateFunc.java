/*
 * Combines an earlier validity flag with a code field's text. It is true only when the flag is
 * true and the trimmed text is non-empty, so a code of only spaces fails.
 */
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
  public Object call(Object codeAllowed, Object code) {
    return (Boolean) codeAllowed && code.toString().trim().length() > 0;
  }
}
