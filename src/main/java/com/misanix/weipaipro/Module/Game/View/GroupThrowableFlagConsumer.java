/*
 * Rx error callback that fixes a boolean when it is created. For each throwable it receives, it
 * calls showChargeDialog on its GameVideoGroupView with that flag and the throwable.
 */
package com.misanix.weipaipro.Module.Game.View;

import rx.functions.Action1;

final class GroupThrowableFlagConsumer implements Action1 {
  private final GameVideoGroupView groupView;

  /**
   * Set once in the constructor; every call on this instance passes the same value.
   */
  private final boolean flag;

  private GroupThrowableFlagConsumer(GameVideoGroupView groupView, boolean flag) {
    this.groupView = groupView;
    this.flag = flag;
  }

  public static Action1 create(GameVideoGroupView groupView, boolean flag) {
    return new GroupThrowableFlagConsumer(groupView, flag);
  }

  @Override
  public void call(Object throwable) {
    groupView.showChargeDialog(flag, (Throwable) throwable);
  }
}
