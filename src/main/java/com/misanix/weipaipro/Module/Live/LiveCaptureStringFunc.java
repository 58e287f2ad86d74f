/*
 * RxJava mapping function that combines a fixed string with each incoming string via the static
 * LiveCaptureFragment.checkStream and emits its result.
 */
package com.misanix.weipaipro.Module.Live;

import rx.functions.Func1;

final class LiveCaptureStringFunc implements Func1 {
  private final String value;

  private LiveCaptureStringFunc(String value) {
    this.value = value;
  }

  public static Func1 create(String value) {
    return new LiveCaptureStringFunc(value);
  }

  @Override
  public Object call(Object incoming) {
    // The captured value goes first and the incoming item second.
    return LiveCaptureFragment.checkStream(this.value, (String) incoming);
  }
}
