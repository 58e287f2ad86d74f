/*
 * Takes each item emitted to this RxJava callback, casts it to LiveApi.StatsInfo and passes it to
 * the wrapped fragment's showFinishInfo. An item of any other type throws ClassCastException.
 */
package com.misanix.weipaipro.Module.Game;

import com.misanix.weipaipro.Model.api.LiveApi;
import rx.functions.Action1;

final class LiveSummaryConsumer implements Action1 {
  private final LiveGameVideoFragment fragment;
  private LiveSummaryConsumer(LiveGameVideoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object statsInfo) {
    fragment.showFinishInfo((LiveApi.StatsInfo) statsInfo);
  }

  public static Action1 create(LiveGameVideoFragment fragment) {
    return new LiveSummaryConsumer(fragment);
  }
}
