/*
 * Shared, stateless Rx error callback; each throwable it receives is cast to Throwable and passed
 * to GameVideoGroupView.access$5800.
 */
package com.misanix.weipaipro.Module.Game.View;

import rx.functions.Action1;

final class GroupErrorConsumer implements Action1 {
  private static final GroupErrorConsumer instance = new GroupErrorConsumer();

  private GroupErrorConsumer() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object throwable) {
    GameVideoGroupView.access$5800((Throwable) throwable);
  }
}
