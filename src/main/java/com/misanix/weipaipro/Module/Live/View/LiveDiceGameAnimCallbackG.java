/*
 * Calls onRewardHidden with the DiceGame captured at creation and the Animator, so the view can
 * act on that game once the reward animation reports.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.DiceGame;

final class LiveDiceGameAnimCallbackG implements YoYo.AnimatorCallback {
    private final LiveDiceGamePopupView view;
    /**
     * Captured because YoYo passes only the Animator. Each instance serves the single game it was
     * created for.
     */
    private final DiceGame game;

    private LiveDiceGameAnimCallbackG(LiveDiceGamePopupView view, DiceGame game) {
        this.view = view;
        this.game = game;
    }

    public static YoYo.AnimatorCallback create(LiveDiceGamePopupView view, DiceGame game) {
        return new LiveDiceGameAnimCallbackG(view, game);
    }

    @Override
    public void call(Animator animator) {
        view.onRewardHidden(game, animator);
    }
}
