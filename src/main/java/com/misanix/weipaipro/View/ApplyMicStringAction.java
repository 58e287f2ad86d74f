/*
 * Wraps an ApplyMicAlertPopupView and a message as an RxJava Action0; each call passes that same
 * message to the popup's onTimeout.
 */
package com.misanix.weipaipro.View;

import rx.functions.Action0;

// lambda: target.onTimeout(message)
final class ApplyMicStringAction implements Action0 {
  private final ApplyMicAlertPopupView target;

  private final String message;

  private ApplyMicStringAction(ApplyMicAlertPopupView target, String message) {
    this.target = target;
    // The message is fixed at creation, so every invocation delivers the same text.
    this.message = message;
  }

  @Override
  public void call() {
    target.onTimeout(message);
  }

  public static Action0 create(ApplyMicAlertPopupView target, String message) {
    return new ApplyMicStringAction(target, message);
  }
}
