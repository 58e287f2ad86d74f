/*
 * RxJava success callback that binds each stats result to one close-confirm listener.
 */
package com.misanix.weipaipro.Module.Live;

import com.misanix.weipaipro.Model.api.LiveApi.StatsInfo;
import rx.functions.Action1;

/**
 * Forwards each StatsInfo to showFinishResult on the LiveCaptureCloseConfirmListener instance captured at
 * creation.
 */
final class LiveCaptureFragment3ResultAction implements Action1 {
  /**
   * Fixed for the action's lifetime, so the listener stays reachable for as long as a subscription
   * holds this action.
   */
  private final LiveCaptureCloseConfirmListener owner;

  private LiveCaptureFragment3ResultAction(LiveCaptureCloseConfirmListener owner) {
    this.owner = owner;
  }

  public static Action1 create(LiveCaptureCloseConfirmListener owner) {
    return new LiveCaptureFragment3ResultAction(owner);
  }

  @Override
  public void call(Object statsInfo) {
    // A non-StatsInfo argument fails here with ClassCastException before the listener is called.
    this.owner.showFinishResult((StatsInfo) statsInfo);
  }
}
