/*
 * One shared, stateless RxJava error callback; each call casts its argument to Throwable and
 * forwards it to the static LiveVideoFragment.handleLoadFailure.
 */
package com.misanix.weipaipro.Module.Live;

import rx.functions.Action1;

final class LiveVideoLoadErrorAction implements Action1 {
  private static final LiveVideoLoadErrorAction INSTANCE = new LiveVideoLoadErrorAction();

  private LiveVideoLoadErrorAction() {
  }

  public static Action1 create() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    LiveVideoFragment.handleLoadFailure((Throwable) throwable);
  }
}
