/*
 * Wraps an ApplyMicAlertPopupView as an RxJava Action1 so that each error delivered to it reaches
 * that popup's onError.
 */
package com.misanix.weipaipro.View;

import rx.functions.Action1;

// lambda: target.onError((Throwable) error)
final class ApplyMicErrorAction implements Action1 {
  private final ApplyMicAlertPopupView target;

  private ApplyMicErrorAction(ApplyMicAlertPopupView target) {
    this.target = target;
  }

  @Override
  public void call(Object error) {
    // A value that is not a Throwable throws ClassCastException here.
    target.onError((Throwable) error);
  }

  public static Action1 create(ApplyMicAlertPopupView target) {
    return new ApplyMicErrorAction(target);
  }
}
