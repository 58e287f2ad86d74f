/*
 * Shared, stateless error callback for the registration countdown; no message is shown for a
 * Throwable passed to it.
 */
package com.misanix.weipaipro.Module.Account;

import rx.functions.Action1;

final class RegisterIgnoreErrorAction implements Action1 {
  private static final RegisterIgnoreErrorAction INSTANCE = new RegisterIgnoreErrorAction();

  private RegisterIgnoreErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    // do nothing  \^_^/
  }
}
