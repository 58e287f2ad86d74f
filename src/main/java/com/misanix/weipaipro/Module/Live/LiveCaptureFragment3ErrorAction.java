/*
 * Stateless RxJava Action1 shared as one instance; each call casts its argument to Throwable and
 * passes it to the static LiveCaptureCloseConfirmListener.handleFinishError.
 */
package com.misanix.weipaipro.Module.Live;

import rx.functions.Action1;

final class LiveCaptureFragment3ErrorAction implements Action1 {
  private static final LiveCaptureFragment3ErrorAction INSTANCE = new LiveCaptureFragment3ErrorAction();

  private LiveCaptureFragment3ErrorAction() {
  }

  public static Action1 create() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    LiveCaptureCloseConfirmListener.handleFinishError((Throwable) throwable);
  }
}
