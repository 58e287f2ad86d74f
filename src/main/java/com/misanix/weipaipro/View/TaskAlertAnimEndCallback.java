/*
 * Adapts a YoYo animator callback so that the animator it receives is handed to onDimmedHidden on
 * the TaskAlertPopupView captured at creation.
 */
package com.misanix.weipaipro.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

// lambda: target.onDimmedHidden(animator)
final class TaskAlertAnimEndCallback implements YoYo.AnimatorCallback {
  private final TaskAlertPopupView target;

  private TaskAlertAnimEndCallback(TaskAlertPopupView target) {
    this.target = target;
  }

  @Override
  public void call(Animator animator) {
    target.onDimmedHidden(animator);
  }

  /**
   * Each call returns a new adapter; the popup reference is fixed for its lifetime.
   */
  public static YoYo.AnimatorCallback create(TaskAlertPopupView target) {
    return new TaskAlertAnimEndCallback(target);
  }
}
