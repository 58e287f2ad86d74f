/*
 * Casts each emitted item to Media and hands it to the wrapped LiveGameVideoFragment's
 * bindChatroom. The private constructor leaves create as the only way to build one.
 */
package com.misanix.weipaipro.Module.Game;

import com.misanix.weipaipro.Model.Entities.Media;
import rx.functions.Action1;

final class MediaConsumer implements Action1 {
  private final LiveGameVideoFragment fragment;
  private MediaConsumer(LiveGameVideoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object media) {
    fragment.bindChatroom((Media) media);
  }

  public static Action1 create(LiveGameVideoFragment fragment) {
    return new MediaConsumer(fragment);
  }
}
