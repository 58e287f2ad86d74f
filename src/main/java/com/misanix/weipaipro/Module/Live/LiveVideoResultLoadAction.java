/*
 * RxJava callback bound to one LiveVideoFragment; each emitted item is cast to LiveDetail and
 * handed to that fragment's onLiveInfo.
 */
package com.misanix.weipaipro.Module.Live;

import com.misanix.weipaipro.Model.api.LiveApi.LiveDetail;
import rx.functions.Action1;

final class LiveVideoResultLoadAction implements Action1 {
  private final LiveVideoFragment fragment;

  private LiveVideoResultLoadAction(LiveVideoFragment liveVideoFragment) {
    this.fragment = liveVideoFragment;
  }

  public static Action1 create(LiveVideoFragment liveVideoFragment) {
    return new LiveVideoResultLoadAction(liveVideoFragment);
  }

  @Override
  public void call(Object liveDetail) {
    // A null item passes the cast and reaches onLiveInfo as null.
    this.fragment.onLiveInfo((LiveDetail) liveDetail);
  }
}
