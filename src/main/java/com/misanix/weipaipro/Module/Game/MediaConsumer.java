package com.misanix.weipaipro.Module.Game;

import com.misanix.weipaipro.Model.Entities.Media;

/**
 * Hands each emitted value to the fragment's bindChatroom; a value that is not a Media throws
 * ClassCastException.
 */
final class MediaConsumer implements e.c.b_2 {
  private final LiveGameVideoFragment fragment;
  private MediaConsumer(LiveGameVideoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object arg0) {
    fragment.bindChatroom((Media) arg0);
  }

  public static e.c.b_2 create(LiveGameVideoFragment fragment) {
    return new MediaConsumer(fragment);
  }
}
