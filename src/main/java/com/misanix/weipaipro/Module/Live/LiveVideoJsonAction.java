/*
 * RxJava callback that casts a JSONObject result and passes it to onPushStop on the
 * LiveVideoFragment supplied at creation.
 */
package com.misanix.weipaipro.Module.Live;

import org.json.JSONObject;
import rx.functions.Action1;

final class LiveVideoJsonAction implements Action1 {
  private final LiveVideoFragment fragment;

  private LiveVideoJsonAction(LiveVideoFragment liveVideoFragment) {
    this.fragment = liveVideoFragment;
  }

  /**
   * Returns a new instance per call, each tied to its own fragment.
   */
  public static Action1 create(LiveVideoFragment liveVideoFragment) {
    return new LiveVideoJsonAction(liveVideoFragment);
  }

  @Override
  public void call(Object result) {
    this.fragment.onPushStop((JSONObject) result);
  }
}
