/*
 * Adapts a YoYo animation callback to MineCertificationFragment. The fragment is fixed at creation
 * through create, and each call passes the Animator on to onContainerShown.
 */
package com.misanix.weipaipro.Module.Mine;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class AnimationEndCallback implements YoYo.AnimatorCallback {
  private final MineCertificationFragment fragment;

  private AnimationEndCallback(MineCertificationFragment fragment) {
    this.fragment = fragment;
  }

  public static YoYo.AnimatorCallback create(MineCertificationFragment fragment) {
    return new AnimationEndCallback(fragment);
  }

  @Override
  public void call(Animator animator) {
    fragment.onContainerShown(animator);
  }
}
