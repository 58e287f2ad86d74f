/*
 * Tells the dice popup that the animation tied to a game has reached its callback, by calling
 * onGameStarted with the captured DiceGame and the Animator.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.DiceGame;

final class LiveDiceGameAnimCallbackD implements YoYo.AnimatorCallback {
    private final LiveDiceGamePopupView view;
    /**
     * Captured at creation, since YoYo's call receives only the Animator and so cannot identify
     * which game started.
     */
    private final DiceGame game;

    private LiveDiceGameAnimCallbackD(LiveDiceGamePopupView view, DiceGame game) {
        this.view = view;
        this.game = game;
    }

    public static YoYo.AnimatorCallback create(LiveDiceGamePopupView view, DiceGame game) {
        return new LiveDiceGameAnimCallbackD(view, game);
    }

    @Override
    public void call(Animator animator) {
        view.onGameStarted(game, animator);
    }
}
