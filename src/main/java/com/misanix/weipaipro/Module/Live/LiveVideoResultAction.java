package com.misanix.weipaipro.Module.Live;

import com.misanix.weipaipro.Model.api.LiveApi.StatsInfo;

/**
 * Forwards each StatsInfo to showFinishInfo on the captured fragment. A value of another type
 * fails the cast.
 */
final class LiveVideoResultAction implements e.c.b_2 {
  private final LiveVideoFragment fragment;

  private LiveVideoResultAction(LiveVideoFragment liveVideoFragment) {
    this.fragment = liveVideoFragment;
  }

  public static e.c.b_2 create(LiveVideoFragment liveVideoFragment) {
    return new LiveVideoResultAction(liveVideoFragment);
  }

  @Override
  public void call(Object obj) {
    this.fragment.showFinishInfo((StatsInfo) obj);
  }
}
