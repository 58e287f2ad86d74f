/*
 * One shared RxJava error callback with no state; each call casts its argument to Throwable and
 * passes it to the static LiveVideoFragment.onStateFailure.
 */
package com.misanix.weipaipro.Module.Live;

import rx.functions.Action1;

final class LiveVideoStateErrorAction implements Action1 {
  private static final LiveVideoStateErrorAction INSTANCE = new LiveVideoStateErrorAction();

  private LiveVideoStateErrorAction() {
  }

  public static Action1 create() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    LiveVideoFragment.onStateFailure((Throwable) throwable);
  }
}
