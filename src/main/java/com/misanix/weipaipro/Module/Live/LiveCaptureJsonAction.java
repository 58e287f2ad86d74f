/*
 * RxJava callback that receives a JSONObject result and passes it to onLiveClosed on the fragment
 * given at creation.
 */
package com.misanix.weipaipro.Module.Live;

import org.json.JSONObject;
import rx.functions.Action1;

final class LiveCaptureJsonAction implements Action1 {
  private final LiveCaptureFragment fragment;

  private LiveCaptureJsonAction(LiveCaptureFragment liveCaptureFragment) {
    this.fragment = liveCaptureFragment;
  }

  public static Action1 create(LiveCaptureFragment liveCaptureFragment) {
    return new LiveCaptureJsonAction(liveCaptureFragment);
  }

  @Override
  public void call(Object result) {
    // The raw Object is cast, so any other emitted type throws ClassCastException.
    this.fragment.onLiveClosed((JSONObject) result);
  }
}
