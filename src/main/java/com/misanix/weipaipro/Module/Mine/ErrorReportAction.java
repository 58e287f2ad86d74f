package com.misanix.weipaipro.Module.Mine;

/**
 * Stateless shared instance; hands the emitted Throwable to the static reportError.
 */
final class ErrorReportAction implements e.c.b_2 {
  private ErrorReportAction(){}
  private static final ErrorReportAction INSTANCE = new ErrorReportAction();
  public static e.c.b_2 getInstance(){
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    MineCertificationFragment.reportError((Throwable) o);
  }
}
