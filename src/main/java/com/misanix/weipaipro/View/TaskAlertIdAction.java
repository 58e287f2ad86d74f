/*
 * Wraps a TaskAlertPopupView as an RxJava Action1 so that each emitted value reaches that popup's
 * updateCountdown.
 */
package com.misanix.weipaipro.View;

import rx.functions.Action1;

// lambda: target.updateCountdown((Long) value)
final class TaskAlertIdAction implements Action1 {
  private final TaskAlertPopupView target;

  private TaskAlertIdAction(TaskAlertPopupView target) {
    this.target = target;
  }

  @Override
  public void call(Object value) {
    // A value that is not a Long throws ClassCastException here.
    target.updateCountdown((Long) value);
  }

  public static Action1 create(TaskAlertPopupView target) {
    return new TaskAlertIdAction(target);
  }
}
