package com.misanix.weipaipro.View;

// lambda: TaskAlertPopupView.toTaskId((Long) value)
final class TaskAlertLongMapper implements e.c.d_2 {
  private static final TaskAlertLongMapper instance = new TaskAlertLongMapper();

  private TaskAlertLongMapper() {
  }

  @Override
  public Object call(Object value) {
    // A single stateless instance is shared. A value that is not a Long throws ClassCastException
    // before toTaskId runs.
    return TaskAlertPopupView.toTaskId((Long) value);
  }

  public static e.c.d_2 getInstance() {
    return instance;
  }
}
