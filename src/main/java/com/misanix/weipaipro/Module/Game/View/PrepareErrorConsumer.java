package com.misanix.weipaipro.Module.Game.View;

/**
 * Holds no state, so one shared instance serves every call. The argument must be a Throwable.
 */
final class PrepareErrorConsumer implements e.c.b_2 {
  private static final PrepareErrorConsumer instance = new PrepareErrorConsumer();

  private PrepareErrorConsumer() {
  }

  public static e.c.b_2 getInstance() {
    return instance;
  }

  @Override
  public void call(Object p1) {
    GamePrepareView.access$5700((Throwable) p1);
  }
}
