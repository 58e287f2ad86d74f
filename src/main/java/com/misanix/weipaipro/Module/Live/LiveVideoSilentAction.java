/*
 * Shared stateless RxJava callback that forwards each emitted object, without casting it, to the
 * static LiveVideoFragment.onSilentEvent.
 */
package com.misanix.weipaipro.Module.Live;

import rx.functions.Action1;

final class LiveVideoSilentAction implements Action1 {
  private static final LiveVideoSilentAction INSTANCE = new LiveVideoSilentAction();

  private LiveVideoSilentAction() {
  }

  public static Action1 create() {
    return INSTANCE;
  }

  @Override
  public void call(Object event) {
    LiveVideoFragment.onSilentEvent(event);
  }
}
