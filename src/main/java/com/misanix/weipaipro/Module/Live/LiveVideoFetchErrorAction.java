/*
 * Single shared RxJava error callback, holding no state, that casts each argument to Throwable and
 * calls the static LiveVideoFragment.onFetchFailure.
 */
package com.misanix.weipaipro.Module.Live;

import rx.functions.Action1;

final class LiveVideoFetchErrorAction implements Action1 {
  private static final LiveVideoFetchErrorAction INSTANCE = new LiveVideoFetchErrorAction();

  private LiveVideoFetchErrorAction() {
  }

  public static Action1 create() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    LiveVideoFragment.onFetchFailure((Throwable) throwable);
  }
}
