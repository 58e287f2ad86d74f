package com.misanix.weipaipro.Module.Account;

final class ForgetCountdownErrorAction implements e.c.b_2 {
  private static final ForgetCountdownErrorAction INSTANCE = new ForgetCountdownErrorAction();

  private ForgetCountdownErrorAction() {
  }

  public static e.c.b_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
  }
}
