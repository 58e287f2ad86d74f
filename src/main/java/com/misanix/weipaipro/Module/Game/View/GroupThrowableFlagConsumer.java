package com.misanix.weipaipro.Module.Game.View;

/**
 * The boolean is fixed at creation. On every call it is passed to showChargeDialog, followed by
 * the Throwable argument.
 */
final class GroupThrowableFlagConsumer implements e.c.b_2 {
  private final GameVideoGroupView groupView;

  private final boolean flag;

  private GroupThrowableFlagConsumer(GameVideoGroupView groupView, boolean flag) {
    this.groupView = groupView;
    this.flag = flag;
  }

  public static e.c.b_2 create(GameVideoGroupView groupView, boolean flag) {
    return new GroupThrowableFlagConsumer(groupView, flag);
  }

  @Override
  public void call(Object p1) {
    groupView.showChargeDialog(flag, (Throwable) p1);
  }
}
