package com.misanix.weipaipro.Module.Account;

import org.json.JSONObject;
import rx.functions.Action1;

final class AccountSuccessAction implements Action1 {
  private static final AccountSuccessAction INSTANCE = new AccountSuccessAction();

  private AccountSuccessAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object json) {
    // Login success needs no action here: MainActivity's Account watcher switches the screen.
  }
}
