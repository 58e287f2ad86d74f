/*
 * One shared, stateless Rx error callback. Each throwable it receives is cast to Throwable and
 * handed to GameVideoGroupView$7.access$4400, so an argument of any other type throws
 * ClassCastException.
 */
package com.misanix.weipaipro.Module.Game.View;

import rx.functions.Action1;

final class NestedErrorConsumer implements Action1 {
  private static final NestedErrorConsumer instance = new NestedErrorConsumer();

  private NestedErrorConsumer() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object throwable) {
    GameVideoGroupView$7.access$4400((Throwable) throwable);
  }
}
