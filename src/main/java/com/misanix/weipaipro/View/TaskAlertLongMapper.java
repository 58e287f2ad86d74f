package com.misanix.weipaipro.View;

import rx.functions.Func1;

// lambda: 10L - (Long) value, the seconds left in TaskAlertPopupView's countdown
final class TaskAlertLongMapper implements Func1 {
  private static final TaskAlertLongMapper instance = new TaskAlertLongMapper();

  private TaskAlertLongMapper() {
  }

  @Override
  public Object call(Object value) {
    // A single stateless instance is shared. A value that is not a Long throws ClassCastException
    // here.
    return 10L - (Long) value;
  }

  public static Func1 getInstance() {
    return instance;
  }
}
