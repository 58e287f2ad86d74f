/*
 * Adapts a YoYo animator callback so that the animator it receives is handed to onLiveShown on the
 * MainSelectorPopupView captured at creation.
 */
package com.misanix.weipaipro.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

// lambda: target.onLiveShown(animator)
final class MainSelectorAnimFinishCallback implements YoYo.AnimatorCallback {
  private final MainSelectorPopupView target;

  private MainSelectorAnimFinishCallback(MainSelectorPopupView target) {
    this.target = target;
  }

  @Override
  public void call(Animator animator) {
    target.onLiveShown(animator);
  }

  /**
   * Each call returns a new adapter; the popup reference is fixed for its lifetime.
   */
  public static YoYo.AnimatorCallback create(MainSelectorPopupView target) {
    return new MainSelectorAnimFinishCallback(target);
  }
}
