/*
 * YoYo animation callback that hands the animated view and the Animator to the static
 * LiveVideoFragment$4.onAnimationEnd.
 */
package com.misanix.weipaipro.Module.Live;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;

final class LiveVideoAnimatorCallback implements YoYo.AnimatorCallback {
  /**
   * The view given at creation; the callback does not read the view from the Animator.
   */
  private final View view;

  private LiveVideoAnimatorCallback(View view) {
    this.view = view;
  }

  public static YoYo.AnimatorCallback create(View view) {
    return new LiveVideoAnimatorCallback(view);
  }

  @Override
  public void call(Animator animator) {
    LiveVideoFragment$4.onAnimationEnd(this.view, animator);
  }
}
