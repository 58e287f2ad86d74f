package com.misanix.weipaipro.Module.Live;

import org.json.JSONObject;

/**
 * Hands each value to onLiveClosed. A value that is not a JSONObject fails the cast.
 */
final class LiveCaptureJsonAction implements e.c.b_2 {
  private final LiveCaptureFragment fragment;

  private LiveCaptureJsonAction(LiveCaptureFragment liveCaptureFragment) {
    this.fragment = liveCaptureFragment;
  }

  public static e.c.b_2 create(LiveCaptureFragment liveCaptureFragment) {
    return new LiveCaptureJsonAction(liveCaptureFragment);
  }

  @Override
  public void call(Object obj) {
    this.fragment.onLiveClosed((JSONObject) obj);
  }
}
