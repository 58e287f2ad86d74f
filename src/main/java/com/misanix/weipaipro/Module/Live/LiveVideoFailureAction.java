/*
 * RxJava error callback bound to one LiveVideoFragment; each call casts the argument to Throwable
 * and passes it to that fragment's onLoadError.
 */
package com.misanix.weipaipro.Module.Live;

import rx.functions.Action1;

final class LiveVideoFailureAction implements Action1 {
  private final LiveVideoFragment fragment;

  private LiveVideoFailureAction(LiveVideoFragment liveVideoFragment) {
    this.fragment = liveVideoFragment;
  }

  public static Action1 create(LiveVideoFragment liveVideoFragment) {
    return new LiveVideoFailureAction(liveVideoFragment);
  }

  @Override
  public void call(Object throwable) {
    this.fragment.onLoadError((Throwable) throwable);
  }
}
