/*
 * When the animation calls back, passes the DiceGame captured at creation and the Animator to
 * onResultShown on the dice popup.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.DiceGame;

final class LiveDiceGameAnimCallbackA implements YoYo.AnimatorCallback {
    private final LiveDiceGamePopupView view;
    /**
     * Captured at creation because YoYo's call supplies only the Animator. The callback therefore
     * reports the game the animation was started for, even if the view has since moved on.
     */
    private final DiceGame game;

    private LiveDiceGameAnimCallbackA(LiveDiceGamePopupView view, DiceGame game) {
        this.view = view;
        this.game = game;
    }

    public static YoYo.AnimatorCallback create(LiveDiceGamePopupView view, DiceGame game) {
        return new LiveDiceGameAnimCallbackA(view, game);
    }

    @Override
    public void call(Animator animator) {
        view.onResultShown(game, animator);
    }
}
