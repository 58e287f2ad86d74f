/*
 * Stateless RxJava error callback that casts each emitted object to Throwable and hands it to the
 * static LiveCaptureFragment.handleError.
 */
package com.misanix.weipaipro.Module.Live;

import rx.functions.Action1;

final class LiveCaptureErrorAction implements Action1 {
  private static final LiveCaptureErrorAction INSTANCE = new LiveCaptureErrorAction();

  private LiveCaptureErrorAction() {
  }

  public static Action1 create() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    LiveCaptureFragment.handleError((Throwable) throwable);
  }
}
