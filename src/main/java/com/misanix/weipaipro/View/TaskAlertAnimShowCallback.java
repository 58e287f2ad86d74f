/*
 * Adapts a YoYo animator callback so that the animator it receives is handed to onDimmedShown on
 * the TaskAlertPopupView captured at creation.
 */
package com.misanix.weipaipro.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

// lambda: target.onDimmedShown(animator)
final class TaskAlertAnimShowCallback implements YoYo.AnimatorCallback {
  private final TaskAlertPopupView target;

  private TaskAlertAnimShowCallback(TaskAlertPopupView target) {
    this.target = target;
  }

  @Override
  public void call(Animator animator) {
    target.onDimmedShown(animator);
  }

  /**
   * Each call returns a new adapter; the popup reference is fixed for its lifetime.
   */
  public static YoYo.AnimatorCallback create(TaskAlertPopupView target) {
    return new TaskAlertAnimShowCallback(target);
  }
}
