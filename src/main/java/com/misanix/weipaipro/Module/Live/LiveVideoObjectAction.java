/*
 * Shared stateless RxJava callback that passes each emitted object, uncast and of any type, to the
 * static LiveVideoFragment.onObjectEvent.
 */
package com.misanix.weipaipro.Module.Live;

import rx.functions.Action1;

final class LiveVideoObjectAction implements Action1 {
  private static final LiveVideoObjectAction INSTANCE = new LiveVideoObjectAction();

  private LiveVideoObjectAction() {
  }

  public static Action1 create() {
    return INSTANCE;
  }

  @Override
  public void call(Object event) {
    LiveVideoFragment.onObjectEvent(event);
  }
}
