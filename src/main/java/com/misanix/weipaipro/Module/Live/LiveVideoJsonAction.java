package com.misanix.weipaipro.Module.Live;

import org.json.JSONObject;

/**
 * Delivers each JSONObject to onPushStop on the captured fragment. Values of other types fail the
 * cast.
 */
final class LiveVideoJsonAction implements e.c.b_2 {
  private final LiveVideoFragment fragment;

  private LiveVideoJsonAction(LiveVideoFragment liveVideoFragment) {
    this.fragment = liveVideoFragment;
  }

  public static e.c.b_2 create(LiveVideoFragment liveVideoFragment) {
    return new LiveVideoJsonAction(liveVideoFragment);
  }

  @Override
  public void call(Object obj) {
    this.fragment.onPushStop((JSONObject) obj);
  }
}
