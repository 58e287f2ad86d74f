package com.misanix.weipaipro.Module.Mine;

/**
 * Stateless and shared by every caller; call expects a Throwable, and any other type throws
 * ClassCastException.
 */
final class ErrorToastAction implements e.c.b_2 {
  private ErrorToastAction(){}
  private static final ErrorToastAction INSTANCE = new ErrorToastAction();
  public static e.c.b_2 getInstance(){
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    MineCertificationFragment.showErrorToast((Throwable) o);
  }
}
