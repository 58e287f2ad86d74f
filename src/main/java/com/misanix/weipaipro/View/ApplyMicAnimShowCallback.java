/*
 * Adapts a YoYo animator callback so that the animator it receives is handed to onDimmedShown on
 * the ApplyMicAlertPopupView captured at creation.
 */
package com.misanix.weipaipro.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

// lambda: target.onDimmedShown(animator)
final class ApplyMicAnimShowCallback implements YoYo.AnimatorCallback {
  private final ApplyMicAlertPopupView target;

  private ApplyMicAnimShowCallback(ApplyMicAlertPopupView target) {
    this.target = target;
  }

  @Override
  public void call(Animator animator) {
    target.onDimmedShown(animator);
  }

  /**
   * Each call returns a new adapter; the popup reference is fixed for its lifetime.
   */
  public static YoYo.AnimatorCallback create(ApplyMicAlertPopupView target) {
    return new ApplyMicAnimShowCallback(target);
  }
}
