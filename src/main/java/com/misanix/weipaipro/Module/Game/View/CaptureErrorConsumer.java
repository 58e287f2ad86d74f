package com.misanix.weipaipro.Module.Game.View;

import rx.functions.Action1;

/**
 * Holds no state, so one shared instance serves every call. The error is ignored.
 */
final class CaptureErrorConsumer implements Action1 {
  private static final CaptureErrorConsumer instance = new CaptureErrorConsumer();

  private CaptureErrorConsumer() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object throwable) {
    // As in GameCaptureGroupView.onShareSelected, the share's follow-up error is ignored.
  }
}
