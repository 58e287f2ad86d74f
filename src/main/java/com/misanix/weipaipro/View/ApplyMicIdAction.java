/*
 * Wraps an ApplyMicAlertPopupView as an RxJava Action1 so that each emitted value reaches that
 * popup's updateCountdown.
 */
package com.misanix.weipaipro.View;

import rx.functions.Action1;

// lambda: target.updateCountdown((Long) value)
final class ApplyMicIdAction implements Action1 {
  private final ApplyMicAlertPopupView target;

  private ApplyMicIdAction(ApplyMicAlertPopupView target) {
    this.target = target;
  }

  @Override
  public void call(Object value) {
    // A value that is not a Long throws ClassCastException here.
    target.updateCountdown((Long) value);
  }

  public static Action1 create(ApplyMicAlertPopupView target) {
    return new ApplyMicIdAction(target);
  }
}
