/*
 * Hands the captured DiceGame and the finished Animator to onDiceOpened, so the popup can continue
 * its dice sequence for that game.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.DiceGame;

final class LiveDiceGameAnimCallbackB implements YoYo.AnimatorCallback {
    private final LiveDiceGamePopupView view;
    /**
     * YoYo passes only the Animator, so the game must travel with the callback. Each create call
     * fixes one game for its animation.
     */
    private final DiceGame game;

    private LiveDiceGameAnimCallbackB(LiveDiceGamePopupView view, DiceGame game) {
        this.view = view;
        this.game = game;
    }

    public static YoYo.AnimatorCallback create(LiveDiceGamePopupView view, DiceGame game) {
        return new LiveDiceGameAnimCallbackB(view, game);
    }

    @Override
    public void call(Animator animator) {
        view.onDiceOpened(game, animator);
    }
}
