package com.misanix.weipaipro.Module.Live;

/**
 * Holds no state, so it is one shared instance. Errors go to the static handleFinishError.
 */
final class LiveCaptureFragment3ErrorAction implements e.c.b_2 {
  private static final LiveCaptureFragment3ErrorAction INSTANCE = new LiveCaptureFragment3ErrorAction();

  private LiveCaptureFragment3ErrorAction() {
  }

  public static e.c.b_2 create() {
    return INSTANCE;
  }

  @Override
  public void call(Object obj) {
    LiveCaptureFragment$3.handleFinishError((Throwable) obj);
  }
}
