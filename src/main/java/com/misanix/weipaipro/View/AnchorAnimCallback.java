/*
 * Adapts a YoYo animator callback so that the animator it receives is handed to onFollowHidden on
 * the AnchorView captured at creation.
 */
package com.misanix.weipaipro.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

// lambda: target.onFollowHidden(animator)
final class AnchorAnimCallback implements YoYo.AnimatorCallback {
  private final AnchorView target;

  private AnchorAnimCallback(AnchorView target) {
    this.target = target;
  }

  @Override
  public void call(Animator animator) {
    target.onFollowHidden(animator);
  }

  /**
   * Each call returns a new adapter bound to the given view.
   */
  public static YoYo.AnimatorCallback create(AnchorView target) {
    return new AnchorAnimCallback(target);
  }
}
