package com.misanix.weipaipro.View;

// lambda: ApplyMicAlertPopupView.toSenderId((Long) value)
final class ApplyMicLongMapper implements e.c.d_2 {
  private static final ApplyMicLongMapper instance = new ApplyMicLongMapper();

  private ApplyMicLongMapper() {
  }

  @Override
  public Object call(Object value) {
    // A value that is not a Long throws ClassCastException here, before toSenderId runs.
    return ApplyMicAlertPopupView.toSenderId((Long) value);
  }

  public static e.c.d_2 getInstance() {
    return instance;
  }
}
