package com.misanix.weipaipro.Module.Account;

final class AccountErrorAction implements e.c.b_2 {
  private static final AccountErrorAction INSTANCE = new AccountErrorAction();

  private AccountErrorAction() {
  }

  public static e.c.b_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    AccountFragment$1.onAccountError(
        (Throwable) throwable);
  }
}
