package com.misanix.weipaipro.Module.Game.View;

/**
 * Passes a String argument to fetchLiveInfo on the captured view and returns its result unchanged.
 */
final class CaptureStringFunction implements e.c.d_2 {
  private final GameCaptureGroupView captureView;

  private CaptureStringFunction(GameCaptureGroupView captureView) {
    this.captureView = captureView;
  }

  public static e.c.d_2 create(GameCaptureGroupView captureView) {
    return new CaptureStringFunction(captureView);
  }

  @Override
  public Object call(Object p1) {
    return captureView.fetchLiveInfo((String) p1);
  }
}
