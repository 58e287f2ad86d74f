/*
 * YoYo animator callback bound to one GamePrepareView. It passes the animator it receives to
 * showGamesContainer; when it fires depends on the YoYo hook it is registered with.
 */
package com.misanix.weipaipro.Module.Game.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class PrepareAnimationEndCallback implements YoYo.AnimatorCallback {
  private final GamePrepareView prepareView;

  private PrepareAnimationEndCallback(GamePrepareView prepareView) {
    this.prepareView = prepareView;
  }

  public static YoYo.AnimatorCallback create(GamePrepareView prepareView) {
    return new PrepareAnimationEndCallback(prepareView);
  }

  @Override
  public void call(Animator animator) {
    prepareView.showGamesContainer(animator);
  }
}
