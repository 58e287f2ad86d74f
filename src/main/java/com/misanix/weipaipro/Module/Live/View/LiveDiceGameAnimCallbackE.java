/*
 * Bridges a YoYo animation callback to onWaitingShown on the dice popup view. No game state
 * travels with it.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveDiceGameAnimCallbackE implements YoYo.AnimatorCallback {
    private final LiveDiceGamePopupView view;

    private LiveDiceGameAnimCallbackE(LiveDiceGamePopupView view) {
        // Set once. A null view is accepted here and throws only when the animation invokes call.
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveDiceGamePopupView view) {
        return new LiveDiceGameAnimCallbackE(view);
    }

    @Override
    public void call(Animator animator) {
        view.onWaitingShown(animator);
    }
}
