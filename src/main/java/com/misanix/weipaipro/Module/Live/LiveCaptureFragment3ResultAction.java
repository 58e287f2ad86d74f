package com.misanix.weipaipro.Module.Live;

import com.misanix.weipaipro.Model.api.LiveApi.StatsInfo;
import rx.functions.Action1;

/**
 * Forwards each StatsInfo to showFinishResult on the LiveCaptureFragment$3 instance captured at
 * creation.
 */
final class LiveCaptureFragment3ResultAction implements Action1 {
  private final LiveCaptureFragment$3 owner;

  private LiveCaptureFragment3ResultAction(LiveCaptureFragment$3 owner) {
    this.owner = owner;
  }

  public static Action1 create(LiveCaptureFragment$3 owner) {
    return new LiveCaptureFragment3ResultAction(owner);
  }

  @Override
  public void call(Object obj) {
    this.owner.showFinishResult((StatsInfo) obj);
  }
}
