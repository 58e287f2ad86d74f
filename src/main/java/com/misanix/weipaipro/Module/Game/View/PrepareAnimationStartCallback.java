/*
 * YoYo animator callback bound to one GamePrepareView. It passes the animator it receives to
 * hideGamesContainer; when it fires depends on the YoYo hook it is registered with.
 */
package com.misanix.weipaipro.Module.Game.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class PrepareAnimationStartCallback implements YoYo.AnimatorCallback {
  private final GamePrepareView prepareView;

  private PrepareAnimationStartCallback(GamePrepareView prepareView) {
    this.prepareView = prepareView;
  }

  public static YoYo.AnimatorCallback create(GamePrepareView prepareView) {
    return new PrepareAnimationStartCallback(prepareView);
  }

  @Override
  public void call(Animator animator) {
    prepareView.hideGamesContainer(animator);
  }
}
