/*
 * Wraps a TaskAlertPopupView and an index as an RxJava Action0 that calls onTimeout with that
 * index when invoked.
 */
package com.misanix.weipaipro.View;

import rx.functions.Action0;

// lambda: target.onTimeout(index)
final class TaskAlertDelayedAction implements Action0 {
  private final TaskAlertPopupView target;

  private final int index;

  private TaskAlertDelayedAction(TaskAlertPopupView target, int index) {
    this.target = target;
    // The index is captured at creation, so every invocation reports this same value.
    this.index = index;
  }

  @Override
  public void call() {
    target.onTimeout(index);
  }

  public static Action0 create(TaskAlertPopupView target, int index) {
    return new TaskAlertDelayedAction(target, index);
  }
}
