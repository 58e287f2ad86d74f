/*
 * Passes the captured DiceGame and the Animator to onRewardShown when YoYo invokes the callback,
 * tying the reward animation to one game.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.DiceGame;

final class LiveDiceGameAnimCallbackF2 implements YoYo.AnimatorCallback {
    private final LiveDiceGamePopupView view;
    /**
     * Fixed at creation, because the callback signature has only the Animator and cannot otherwise
     * name the rewarded game.
     */
    private final DiceGame game;

    private LiveDiceGameAnimCallbackF2(LiveDiceGamePopupView view, DiceGame game) {
        this.view = view;
        this.game = game;
    }

    public static YoYo.AnimatorCallback create(LiveDiceGamePopupView view, DiceGame game) {
        return new LiveDiceGameAnimCallbackF2(view, game);
    }

    @Override
    public void call(Animator animator) {
        view.onRewardShown(game, animator);
    }
}
