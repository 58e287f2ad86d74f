/*
 * RxJava success callback that casts each item to StatsInfo and passes it to showFinishInfo on the
 * LiveVideoFragment bound at creation.
 */
package com.misanix.weipaipro.Module.Live;

import com.misanix.weipaipro.Model.api.LiveApi.StatsInfo;
import rx.functions.Action1;

final class LiveVideoResultAction implements Action1 {
  /**
   * Never reassigned, so every call reaches the same fragment.
   */
  private final LiveVideoFragment fragment;

  private LiveVideoResultAction(LiveVideoFragment liveVideoFragment) {
    this.fragment = liveVideoFragment;
  }

  public static Action1 create(LiveVideoFragment liveVideoFragment) {
    return new LiveVideoResultAction(liveVideoFragment);
  }

  @Override
  public void call(Object statsInfo) {
    this.fragment.showFinishInfo((StatsInfo) statsInfo);
  }
}
