/*
 * Single shared RxJava error callback without state; every call casts the argument to Throwable
 * and hands it to the static LiveVideoFragment.onPlaybackFailure.
 */
package com.misanix.weipaipro.Module.Live;

import rx.functions.Action1;

final class LiveVideoPlaybackErrorAction implements Action1 {
  private static final LiveVideoPlaybackErrorAction INSTANCE = new LiveVideoPlaybackErrorAction();

  private LiveVideoPlaybackErrorAction() {
  }

  public static Action1 create() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    LiveVideoFragment.onPlaybackFailure((Throwable) throwable);
  }
}
