/*
 * Stateless, shared error callback that casts each emitted value to Throwable and forwards it to
 * LiveGameVideoFragment.access$6200. getInstance always returns the same object.
 */
package com.misanix.weipaipro.Module.Game;

import rx.functions.Action1;

final class ThrowableConsumer implements Action1 {
  private static final ThrowableConsumer INSTANCE = new ThrowableConsumer();
  private ThrowableConsumer(){}

  @Override
  public void call(Object throwable) {
    LiveGameVideoFragment.access$6200((Throwable) throwable);
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }
}
