package com.misanix.weipaipro.Module.Game.View;

/**
 * Holds no state, so one shared instance serves every call. The argument must be a Throwable.
 */
final class CaptureErrorConsumer implements e.c.b_2 {
  private static final CaptureErrorConsumer instance = new CaptureErrorConsumer();

  private CaptureErrorConsumer() {
  }

  public static e.c.b_2 getInstance() {
    return instance;
  }

  @Override
  public void call(Object p1) {
    GameCaptureGroupView.access$5200((Throwable) p1);
  }
}
