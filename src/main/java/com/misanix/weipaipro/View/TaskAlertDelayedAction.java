package com.misanix.weipaipro.View;

// lambda: target.onTimeout(index)
final class TaskAlertDelayedAction implements e.c.a_2 {
  private final TaskAlertPopupView target;

  private final int index;

  /**
   * The index is fixed at creation. onTimeout always receives this value, never a later one.
   */
  private TaskAlertDelayedAction(TaskAlertPopupView target, int index) {
    this.target = target;
    this.index = index;
  }

  @Override
  public void call() {
    target.onTimeout(index);
  }

  public static e.c.a_2 create(TaskAlertPopupView target, int index) {
    return new TaskAlertDelayedAction(target, index);
  }
}
