package com.misanix.weipaipro.Module.Live;

import com.misanix.weipaipro.Model.Entities.Media;

/**
 * Forwards each Media to showCover on the captured fragment. Values of other types fail the cast.
 */
final class LiveVideoMediaAction implements e.c.b_2 {
  private final LiveVideoFragment fragment;

  private LiveVideoMediaAction(LiveVideoFragment liveVideoFragment) {
    this.fragment = liveVideoFragment;
  }

  public static e.c.b_2 create(LiveVideoFragment liveVideoFragment) {
    return new LiveVideoMediaAction(liveVideoFragment);
  }

  @Override
  public void call(Object obj) {
    this.fragment.showCover((Media) obj);
  }
}
