/*
 * Calls onGameFinished with the DiceGame captured at creation and the Animator, so the popup
 * handles the end of the right game.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.DiceGame;

final class LiveDiceGameAnimCallbackE2 implements YoYo.AnimatorCallback {
    private final LiveDiceGamePopupView view;
    /**
     * The game is held because YoYo reports only the Animator. Each callback instance is bound to
     * exactly one game.
     */
    private final DiceGame game;

    private LiveDiceGameAnimCallbackE2(LiveDiceGamePopupView view, DiceGame game) {
        this.view = view;
        this.game = game;
    }

    public static YoYo.AnimatorCallback create(LiveDiceGamePopupView view, DiceGame game) {
        return new LiveDiceGameAnimCallbackE2(view, game);
    }

    @Override
    public void call(Animator animator) {
        view.onGameFinished(game, animator);
    }
}
