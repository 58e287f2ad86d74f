/*
 * Shared, stateless error callback: it casts the received object to Throwable and shows its
 * message as a toast, and getInstance hands the same instance to every subscriber.
 */
package com.misanix.weipaipro.Module.Account;

import com.misanix.weipaipro.util.ToastUtils;
import rx.functions.Action1;

final class AccountErrorAction implements Action1 {
  private static final AccountErrorAction INSTANCE = new AccountErrorAction();

  private AccountErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    ToastUtils.showToast(((Throwable) throwable).getMessage());
  }
}
