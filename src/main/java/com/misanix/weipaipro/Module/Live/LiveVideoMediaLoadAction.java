package com.misanix.weipaipro.Module.Live;

import com.misanix.weipaipro.Model.Entities.Media;

/**
 * Passes each Media to showFinishUser on the captured fragment. A value that is not a Media fails
 * the cast.
 */
final class LiveVideoMediaLoadAction implements e.c.b_2 {
  private final LiveVideoFragment fragment;

  private LiveVideoMediaLoadAction(LiveVideoFragment liveVideoFragment) {
    this.fragment = liveVideoFragment;
  }

  public static e.c.b_2 create(LiveVideoFragment liveVideoFragment) {
    return new LiveVideoMediaLoadAction(liveVideoFragment);
  }

  @Override
  public void call(Object obj) {
    this.fragment.showFinishUser((Media) obj);
  }
}
