package com.misanix.weipaipro.Module.Game.View;

import rx.functions.Func1;

/**
 * Passes a String argument to fetchLiveInfo on the captured view and returns its result unchanged.
 */
final class CaptureStringFunction implements Func1 {
  private final GameCaptureGroupView captureView;

  private CaptureStringFunction(GameCaptureGroupView captureView) {
    this.captureView = captureView;
  }

  public static Func1 create(GameCaptureGroupView captureView) {
    return new CaptureStringFunction(captureView);
  }

  @Override
  public Object call(Object assignId) {
    return captureView.fetchLiveInfo((String) assignId);
  }
}
