/*
 * RxJava callback bound to one LiveVideoFragment that casts each emitted item to Media and passes
 * it to showFinishUser.
 */
package com.misanix.weipaipro.Module.Live;

import com.misanix.weipaipro.Model.Entities.Media;
import rx.functions.Action1;

final class LiveVideoMediaLoadAction implements Action1 {
  private final LiveVideoFragment fragment;

  private LiveVideoMediaLoadAction(LiveVideoFragment liveVideoFragment) {
    this.fragment = liveVideoFragment;
  }

  public static Action1 create(LiveVideoFragment liveVideoFragment) {
    return new LiveVideoMediaLoadAction(liveVideoFragment);
  }

  @Override
  public void call(Object media) {
    // Any item that is not a Media throws ClassCastException here.
    this.fragment.showFinishUser((Media) media);
  }
}
