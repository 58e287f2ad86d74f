/*
 * Adapts a YoYo animator callback so that the animator it receives is handed to onHidden on the
 * TaskAlertPopupView captured at creation.
 */
package com.misanix.weipaipro.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

// lambda: target.onHidden(animator)
final class TaskAlertAnimStartCallback implements YoYo.AnimatorCallback {
  private final TaskAlertPopupView target;

  private TaskAlertAnimStartCallback(TaskAlertPopupView target) {
    this.target = target;
  }

  @Override
  public void call(Animator animator) {
    target.onHidden(animator);
  }

  /**
   * Each call returns a new adapter; the popup reference is fixed for its lifetime.
   */
  public static YoYo.AnimatorCallback create(TaskAlertPopupView target) {
    return new TaskAlertAnimStartCallback(target);
  }
}
