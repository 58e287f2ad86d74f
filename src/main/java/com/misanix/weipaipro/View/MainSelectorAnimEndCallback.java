/*
 * Adapts a YoYo animator callback so that the animator it receives is handed to onDimmedShown on
 * the MainSelectorPopupView captured at creation.
 */
package com.misanix.weipaipro.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

// lambda: target.onDimmedShown(animator)
final class MainSelectorAnimEndCallback implements YoYo.AnimatorCallback {
  private final MainSelectorPopupView target;

  private MainSelectorAnimEndCallback(MainSelectorPopupView target) {
    this.target = target;
  }

  @Override
  public void call(Animator animator) {
    target.onDimmedShown(animator);
  }

  /**
   * Each call returns a new adapter; the popup reference is fixed for its lifetime.
   */
  public static YoYo.AnimatorCallback create(MainSelectorPopupView target) {
    return new MainSelectorAnimEndCallback(target);
  }
}
