/*
 * RxJava callback that casts each emitted item to Media and shows it through the fragment's
 * showCover.
 */
package com.misanix.weipaipro.Module.Live;

import com.misanix.weipaipro.Model.Entities.Media;
import rx.functions.Action1;

final class LiveVideoMediaAction implements Action1 {
  /**
   * The fragment that receives every Media item; fixed at creation.
   */
  private final LiveVideoFragment fragment;

  private LiveVideoMediaAction(LiveVideoFragment liveVideoFragment) {
    this.fragment = liveVideoFragment;
  }

  public static Action1 create(LiveVideoFragment liveVideoFragment) {
    return new LiveVideoMediaAction(liveVideoFragment);
  }

  @Override
  public void call(Object media) {
    this.fragment.showCover((Media) media);
  }
}
