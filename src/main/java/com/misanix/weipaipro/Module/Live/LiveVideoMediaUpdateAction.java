/*
 * RxJava callback that forwards each Media item to the fragment's onChatroomInfo.
 */
package com.misanix.weipaipro.Module.Live;

import com.misanix.weipaipro.Model.Entities.Media;
import rx.functions.Action1;

final class LiveVideoMediaUpdateAction implements Action1 {
  private final LiveVideoFragment fragment;

  private LiveVideoMediaUpdateAction(LiveVideoFragment liveVideoFragment) {
    this.fragment = liveVideoFragment;
  }

  /**
   * Returns a new instance per call, so each subscription keeps its own fragment reference.
   */
  public static Action1 create(LiveVideoFragment liveVideoFragment) {
    return new LiveVideoMediaUpdateAction(liveVideoFragment);
  }

  @Override
  public void call(Object media) {
    this.fragment.onChatroomInfo((Media) media);
  }
}
