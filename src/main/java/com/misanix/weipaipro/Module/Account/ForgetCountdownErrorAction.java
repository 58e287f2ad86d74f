/*
 * Shared, stateless error callback that drops the Throwable it receives, so a failing countdown
 * stream ends without a toast or other feedback.
 */
package com.misanix.weipaipro.Module.Account;

import rx.functions.Action1;

final class ForgetCountdownErrorAction implements Action1 {
  private static final ForgetCountdownErrorAction INSTANCE = new ForgetCountdownErrorAction();

  private ForgetCountdownErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
  }
}
