package com.misanix.weipaipro.Module.Live;

import com.misanix.weipaipro.Model.api.LiveApi.LiveDetail;

/**
 * Hands each LiveDetail to onLiveInfo on the captured fragment. A value of a different type fails
 * the cast.
 */
final class LiveVideoResultLoadAction implements e.c.b_2 {
  private final LiveVideoFragment fragment;

  private LiveVideoResultLoadAction(LiveVideoFragment liveVideoFragment) {
    this.fragment = liveVideoFragment;
  }

  public static e.c.b_2 create(LiveVideoFragment liveVideoFragment) {
    return new LiveVideoResultLoadAction(liveVideoFragment);
  }

  @Override
  public void call(Object obj) {
    this.fragment.onLiveInfo((LiveDetail) obj);
  }
}
