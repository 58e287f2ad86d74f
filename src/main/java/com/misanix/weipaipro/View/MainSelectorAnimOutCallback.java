/*
 * Adapts a YoYo animator callback so that the animator it receives is handed to onRecordShown on
 * the MainSelectorPopupView captured at creation.
 */
package com.misanix.weipaipro.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

// lambda: target.onRecordShown(animator)
final class MainSelectorAnimOutCallback implements YoYo.AnimatorCallback {
  private final MainSelectorPopupView target;

  private MainSelectorAnimOutCallback(MainSelectorPopupView target) {
    this.target = target;
  }

  @Override
  public void call(Animator animator) {
    target.onRecordShown(animator);
  }

  /**
   * Each call returns a new adapter; the popup reference is fixed for its lifetime.
   */
  public static YoYo.AnimatorCallback create(MainSelectorPopupView target) {
    return new MainSelectorAnimOutCallback(target);
  }
}
