package com.misanix.weipaipro.Module.Live;

import com.misanix.weipaipro.Model.Entities.Media;

/**
 * Sends each Media to onChatroomInfo rather than to showCover. Values of other types fail the
 * cast.
 */
final class LiveVideoMediaUpdateAction implements e.c.b_2 {
  private final LiveVideoFragment fragment;

  private LiveVideoMediaUpdateAction(LiveVideoFragment liveVideoFragment) {
    this.fragment = liveVideoFragment;
  }

  public static e.c.b_2 create(LiveVideoFragment liveVideoFragment) {
    return new LiveVideoMediaUpdateAction(liveVideoFragment);
  }

  @Override
  public void call(Object obj) {
    this.fragment.onChatroomInfo((Media) obj);
  }
}
