/*
 * A stateless error handler shared as one instance. call casts the value to Throwable and passes
 * it to MineCertificationFragment.reportError.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;

final class ErrorReportAction implements Action1 {
  private ErrorReportAction(){}
  private static final ErrorReportAction INSTANCE = new ErrorReportAction();
  public static Action1 getInstance(){
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    MineCertificationFragment.reportError((Throwable) throwable);
  }
}
