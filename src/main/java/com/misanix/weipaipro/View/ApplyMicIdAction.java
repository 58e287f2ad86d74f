package com.misanix.weipaipro.View;

// lambda: target.updateCountdown((Long) value)
final class ApplyMicIdAction implements e.c.b_2 {
  private final ApplyMicAlertPopupView target;

  private ApplyMicIdAction(ApplyMicAlertPopupView target) {
    this.target = target;
  }

  @Override
  public void call(Object value) {
    // Each emitted Long goes to updateCountdown. A value of any other type throws
    // ClassCastException.
    target.updateCountdown((Long) value);
  }

  public static e.c.b_2 create(ApplyMicAlertPopupView target) {
    return new ApplyMicIdAction(target);
  }
}
