package com.misanix.weipaipro.Module.Game.View;

import org.json.JSONObject;
import rx.functions.Action1;

/**
 * Holds no state, so one shared instance serves every call. The argument must be a JSONObject.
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
    GameCaptureGroupView.access$5700((JSONObject) result);
  }
}
