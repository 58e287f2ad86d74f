package com.misanix.weipaipro.Module.Game;

import com.misanix.weipaipro.Model.api.LiveApi;

/**
 * Hands each emitted value to the fragment's showFinishInfo; a value that is not a
 * LiveApi.StatsInfo throws ClassCastException.
 */
final class LiveSummaryConsumer implements e.c.b_2 {
  private final LiveGameVideoFragment fragment;
  private LiveSummaryConsumer(LiveGameVideoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object arg0) {
    fragment.showFinishInfo((LiveApi.StatsInfo) arg0);
  }

  public static e.c.b_2 create(LiveGameVideoFragment fragment) {
    return new LiveSummaryConsumer(fragment);
  }
}
