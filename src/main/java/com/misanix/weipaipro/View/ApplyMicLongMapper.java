package com.misanix.weipaipro.View;

import rx.functions.Func1;

// lambda: ApplyMicAlertPopupView.toSenderId((Long) value)
final class ApplyMicLongMapper implements Func1 {
  private static final ApplyMicLongMapper instance = new ApplyMicLongMapper();

  private ApplyMicLongMapper() {
  }

  @Override
  public Object call(Object value) {
    // A value that is not a Long throws ClassCastException here, before toSenderId runs.
    return ApplyMicAlertPopupView.toSenderId((Long) value);
  }

  public static Func1 getInstance() {
    return instance;
  }
}
