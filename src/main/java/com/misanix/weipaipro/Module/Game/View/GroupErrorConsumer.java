package com.misanix.weipaipro.Module.Game.View;

/**
 * Holds no state, so one instance is shared. The argument must be a Throwable.
 */
final class GroupErrorConsumer implements e.c.b_2 {
  private static final GroupErrorConsumer instance = new GroupErrorConsumer();

  private GroupErrorConsumer() {
  }

  public static e.c.b_2 getInstance() {
    return instance;
  }

  @Override
  public void call(Object p1) {
    GameVideoGroupView.access$5800((Throwable) p1);
  }
}
