/*
 * Adapts a YoYo animator callback so that the animator it receives is handed to onContainerShown
 * on the TaskAlertPopupView captured at creation.
 */
package com.misanix.weipaipro.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

// lambda: target.onContainerShown(animator)
final class TaskAlertAnimDismissCallback implements YoYo.AnimatorCallback {
  private final TaskAlertPopupView target;

  private TaskAlertAnimDismissCallback(TaskAlertPopupView target) {
    this.target = target;
  }

  @Override
  public void call(Animator animator) {
    target.onContainerShown(animator);
  }

  /**
   * Each call returns a new adapter; the popup reference is fixed for its lifetime.
   */
  public static YoYo.AnimatorCallback create(TaskAlertPopupView target) {
    return new TaskAlertAnimDismissCallback(target);
  }
}
