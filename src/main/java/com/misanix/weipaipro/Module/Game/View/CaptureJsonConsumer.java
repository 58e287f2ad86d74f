package com.misanix.weipaipro.Module.Game.View;

import rx.functions.Action1;

/**
 * Holds no state, so one shared instance serves every call. The result is ignored.
 */
final class CaptureJsonConsumer implements Action1 {
  private static final CaptureJsonConsumer instance = new CaptureJsonConsumer();

  private CaptureJsonConsumer() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object result) {
    // As in GameCaptureGroupView.onShareSelected, the share's follow-up result is ignored.
  }
}
