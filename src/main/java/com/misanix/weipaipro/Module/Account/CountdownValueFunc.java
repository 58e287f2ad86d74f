/*
 * Maps an interval tick count to the seconds left, as a long: tick 0 gives 60 and tick 59 gives 1.
 */
package com.misanix.weipaipro.Module.Account;

import rx.functions.Func1;

final class CountdownValueFunc implements Func1 {
  private static final CountdownValueFunc INSTANCE = new CountdownValueFunc();

  private CountdownValueFunc() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object t) {
    return 60 - (Long) t;
  }
}
