package com.misanix.weipaipro.Module.Account;

import com.misanix.weipaipro.util.ToastUtils;

final class AccountErrorAction implements e.c.b_2 {
  private static final AccountErrorAction INSTANCE = new AccountErrorAction();

  private AccountErrorAction() {
  }

  public static e.c.b_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    ToastUtils.showToast(((Throwable) throwable).getMessage());
  }
}
