/*
 * Shared stateless RxJava error callback that casts each argument to Throwable and forwards it to
 * the static LiveVideoFragment.handleFailure.
 */
package com.misanix.weipaipro.Module.Live;

import rx.functions.Action1;

final class LiveVideoErrorAction implements Action1 {
  private static final LiveVideoErrorAction INSTANCE = new LiveVideoErrorAction();

  private LiveVideoErrorAction() {
  }

  public static Action1 create() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    LiveVideoFragment.handleFailure((Throwable) throwable);
  }
}
