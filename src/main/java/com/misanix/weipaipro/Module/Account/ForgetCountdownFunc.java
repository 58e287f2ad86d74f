/*
 * Turns elapsed interval ticks into remaining seconds as a Long: elapsed 0 yields 60, elapsed 59
 * yields 1 and elapsed 60 yields 0.
 */
package com.misanix.weipaipro.Module.Account;

import rx.functions.Func1;

final class ForgetCountdownFunc implements Func1 {
  private static final ForgetCountdownFunc INSTANCE = new ForgetCountdownFunc();

  private ForgetCountdownFunc() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object elapsed) {
    return 60L - (Long) elapsed;
  }
}
