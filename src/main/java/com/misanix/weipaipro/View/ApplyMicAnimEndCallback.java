/*
 * Adapts a YoYo animator callback so that the animator it receives is handed to onDimmedHidden on
 * the ApplyMicAlertPopupView captured at creation.
 */
package com.misanix.weipaipro.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

// lambda: target.onDimmedHidden(animator)
final class ApplyMicAnimEndCallback implements YoYo.AnimatorCallback {
  private final ApplyMicAlertPopupView target;

  private ApplyMicAnimEndCallback(ApplyMicAlertPopupView target) {
    this.target = target;
  }

  @Override
  public void call(Animator animator) {
    target.onDimmedHidden(animator);
  }

  /**
   * Each call returns a new adapter; the popup reference is fixed for its lifetime.
   */
  public static YoYo.AnimatorCallback create(ApplyMicAlertPopupView target) {
    return new ApplyMicAnimEndCallback(target);
  }
}
