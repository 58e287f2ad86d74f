package com.misanix.weipaipro.Module.Account;

final class RegisterIgnoreErrorAction implements e.c.b_2 {
  private static final RegisterIgnoreErrorAction INSTANCE = new RegisterIgnoreErrorAction();

  private RegisterIgnoreErrorAction() {
  }

  public static e.c.b_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    // do nothing  \^_^/
  }
}
