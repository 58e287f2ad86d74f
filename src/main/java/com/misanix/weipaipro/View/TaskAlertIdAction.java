package com.misanix.weipaipro.View;

// lambda: target.updateCountdown((Long) value)
final class TaskAlertIdAction implements e.c.b_2 {
  private final TaskAlertPopupView target;

  private TaskAlertIdAction(TaskAlertPopupView target) {
    this.target = target;
  }

  @Override
  public void call(Object value) {
    // Each emitted Long goes to updateCountdown on this popup. Any other type throws
    // ClassCastException.
    target.updateCountdown((Long) value);
  }

  public static e.c.b_2 create(TaskAlertPopupView target) {
    return new TaskAlertIdAction(target);
  }
}
