/*
 * YoYo animation callback bound to one view. When called, it passes that view and the Animator to
 * LiveGameVideoFragment$3.access$4400. Instances are made only through create.
 */
package com.misanix.weipaipro.Module.Game;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;

final class ViewAnimatorCallback implements YoYo.AnimatorCallback {
  private final View view;
  private ViewAnimatorCallback(View view) {
    this.view = view;
  }

  @Override
  public void call(Animator animator) {
    LiveGameVideoFragment$3.access$4400(view,animator);
  }

  public static YoYo.AnimatorCallback create(View view) {
    return new ViewAnimatorCallback(view);
  }
}
