/*
 * Adapts a YoYo animator callback so that the animator it receives is handed to onContainerShown
 * on the MainSelectorPopupView captured at creation.
 */
package com.misanix.weipaipro.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

// lambda: target.onContainerShown(animator)
final class MainSelectorAnimDismissCallback implements YoYo.AnimatorCallback {
  private final MainSelectorPopupView target;

  private MainSelectorAnimDismissCallback(MainSelectorPopupView target) {
    this.target = target;
  }

  @Override
  public void call(Animator animator) {
    target.onContainerShown(animator);
  }

  /**
   * Each call returns a new adapter; the popup reference is fixed for its lifetime.
   */
  public static YoYo.AnimatorCallback create(MainSelectorPopupView target) {
    return new MainSelectorAnimDismissCallback(target);
  }
}
