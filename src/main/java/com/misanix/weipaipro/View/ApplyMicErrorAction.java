package com.misanix.weipaipro.View;

// lambda: target.onError((Throwable) error)
final class ApplyMicErrorAction implements e.c.b_2 {
  private final ApplyMicAlertPopupView target;

  private ApplyMicErrorAction(ApplyMicAlertPopupView target) {
    this.target = target;
  }

  @Override
  public void call(Object error) {
    // Only Throwable values pass this cast. onError is called on the popup given at creation.
    target.onError((Throwable) error);
  }

  public static e.c.b_2 create(ApplyMicAlertPopupView target) {
    return new ApplyMicErrorAction(target);
  }
}
