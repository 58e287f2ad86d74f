/*
 * Adapts a YoYo animator callback so that the animator it receives is handed to onDismissEnd on
 * the ApplyMicAlertPopupView captured at creation.
 */
package com.misanix.weipaipro.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

// lambda: target.onDismissEnd(animator)
final class ApplyMicAnimDismissCallback implements YoYo.AnimatorCallback {
  private final ApplyMicAlertPopupView target;

  private ApplyMicAnimDismissCallback(ApplyMicAlertPopupView target) {
    this.target = target;
  }

  @Override
  public void call(Animator animator) {
    target.onDismissEnd(animator);
  }

  /**
   * Each call returns a new adapter; the popup reference is fixed for its lifetime.
   */
  public static YoYo.AnimatorCallback create(ApplyMicAlertPopupView target) {
    return new ApplyMicAnimDismissCallback(target);
  }
}
