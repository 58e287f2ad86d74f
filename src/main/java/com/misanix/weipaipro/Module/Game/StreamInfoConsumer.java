package com.misanix.weipaipro.Module.Game;

import com.misanix.weipaipro.Model.api.LiveApi;

/**
 * Hands each emitted value to the fragment's showRoomInfo; a value that is not a
 * LiveApi.LiveDetail throws ClassCastException.
 */
final class StreamInfoConsumer implements e.c.b_2 {
  private final LiveGameVideoFragment fragment;
  private StreamInfoConsumer(LiveGameVideoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object arg0) {
    fragment.showRoomInfo((LiveApi.LiveDetail) arg0);
  }

  public static e.c.b_2 create(LiveGameVideoFragment fragment) {
    return new StreamInfoConsumer(fragment);
  }
}
