package com.misanix.weipaipro.Module.Account;

import org.json.JSONObject;

final class AccountSuccessAction implements e.c.b_2 {
  private static final AccountSuccessAction INSTANCE = new AccountSuccessAction();

  private AccountSuccessAction() {
  }

  public static e.c.b_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object json) {
    // Login success needs no action here: MainActivity's Account watcher switches the screen.
  }
}
