package com.misanix.weipaipro.View;

import rx.functions.Func1;

// lambda: 20L - (Long) value, the seconds left in ApplyMicAlertPopupView's countdown
final class ApplyMicLongMapper implements Func1 {
  private static final ApplyMicLongMapper instance = new ApplyMicLongMapper();

  private ApplyMicLongMapper() {
  }

  @Override
  public Object call(Object value) {
    // A value that is not a Long throws ClassCastException here.
    return 20L - (Long) value;
  }

  public static Func1 getInstance() {
    return instance;
  }
}
