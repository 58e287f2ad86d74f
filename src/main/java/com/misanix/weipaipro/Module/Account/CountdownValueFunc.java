package com.misanix.weipaipro.Module.Account;

final class CountdownValueFunc implements e.c.d_2 {
  private static final CountdownValueFunc INSTANCE = new CountdownValueFunc();

  private CountdownValueFunc() {
  }

  public static e.c.d_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object t) {
    return 60 - (Long) t;
  }
}
