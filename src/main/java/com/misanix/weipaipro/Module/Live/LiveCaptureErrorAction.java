package com.misanix.weipaipro.Module.Live;

/**
 * Holds no state, so one shared instance serves every caller. Errors go to the static handleError.
 */
final class LiveCaptureErrorAction implements e.c.b_2 {
  private static final LiveCaptureErrorAction INSTANCE = new LiveCaptureErrorAction();

  private LiveCaptureErrorAction() {
  }

  public static e.c.b_2 create() {
    return INSTANCE;
  }

  @Override
  public void call(Object obj) {
    LiveCaptureFragment.handleError((Throwable) obj);
  }
}
