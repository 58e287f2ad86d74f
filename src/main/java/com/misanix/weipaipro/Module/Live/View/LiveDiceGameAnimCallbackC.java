/*
 * Calls onDiceRolled with the DiceGame fixed at creation and the Animator that YoYo reports,
 * linking one roll animation to its game.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.DiceGame;

final class LiveDiceGameAnimCallbackC implements YoYo.AnimatorCallback {
    private final LiveDiceGamePopupView view;
    /**
     * Stored because the callback signature has no game parameter. A separate callback is needed
     * for each game.
     */
    private final DiceGame game;

    private LiveDiceGameAnimCallbackC(LiveDiceGamePopupView view, DiceGame game) {
        this.view = view;
        this.game = game;
    }

    public static YoYo.AnimatorCallback create(LiveDiceGamePopupView view, DiceGame game) {
        return new LiveDiceGameAnimCallbackC(view, game);
    }

    @Override
    public void call(Animator animator) {
        view.onDiceRolled(game, animator);
    }
}
