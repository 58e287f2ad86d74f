package com.misanix.weipaipro.Module.Live;

/**
 * Calls checkStream with the fixed string and each incoming string. Input that is not a String
 * fails the cast.
 */
final class LiveCaptureStringFunc implements e.c.d_2 {
  private final String value;

  private LiveCaptureStringFunc(String value) {
    this.value = value;
  }

  public static e.c.d_2 create(String value) {
    return new LiveCaptureStringFunc(value);
  }

  @Override
  public Object call(Object obj) {
    return LiveCaptureFragment.checkStream(this.value, (String) obj);
  }
}
