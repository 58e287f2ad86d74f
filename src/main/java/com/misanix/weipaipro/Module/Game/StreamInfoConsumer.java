/*
 * Casts each item emitted to this RxJava callback to LiveApi.LiveDetail and passes it to the
 * wrapped fragment's showRoomInfo. Instances are built only through the static create factory.
 */
package com.misanix.weipaipro.Module.Game;

import com.misanix.weipaipro.Model.api.LiveApi;
import rx.functions.Action1;

final class StreamInfoConsumer implements Action1 {
  private final LiveGameVideoFragment fragment;
  private StreamInfoConsumer(LiveGameVideoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object liveDetail) {
    fragment.showRoomInfo((LiveApi.LiveDetail) liveDetail);
  }

  public static Action1 create(LiveGameVideoFragment fragment) {
    return new StreamInfoConsumer(fragment);
  }
}
