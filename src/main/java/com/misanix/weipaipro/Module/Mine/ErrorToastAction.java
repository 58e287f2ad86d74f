/*
 * A stateless error handler shared as one instance. call casts the value to Throwable and passes
 * it to MineCertificationFragment.showErrorToast.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;

final class ErrorToastAction implements Action1 {
  private ErrorToastAction(){}
  private static final ErrorToastAction INSTANCE = new ErrorToastAction();
  public static Action1 getInstance(){
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    MineCertificationFragment.showErrorToast((Throwable) throwable);
  }
}
