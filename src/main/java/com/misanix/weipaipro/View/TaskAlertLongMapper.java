package com.misanix.weipaipro.View;

import rx.functions.Func1;

// lambda: TaskAlertPopupView.toTaskId((Long) value)
final class TaskAlertLongMapper implements Func1 {
  private static final TaskAlertLongMapper instance = new TaskAlertLongMapper();

  private TaskAlertLongMapper() {
  }

  @Override
  public Object call(Object value) {
    // A single stateless instance is shared. A value that is not a Long throws ClassCastException
    // before toTaskId runs.
    return TaskAlertPopupView.toTaskId((Long) value);
  }

  public static Func1 getInstance() {
    return instance;
  }
}
