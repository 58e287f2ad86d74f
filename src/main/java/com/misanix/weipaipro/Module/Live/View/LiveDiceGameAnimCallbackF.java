/*
 * Forwards a YoYo animation callback to onWaitingHidden on the dice popup view, carrying no game.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveDiceGameAnimCallbackF implements YoYo.AnimatorCallback {
    private final LiveDiceGamePopupView view;

    private LiveDiceGameAnimCallbackF(LiveDiceGamePopupView view) {
        // Stored as given, with no null check; a null view fails only inside call.
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveDiceGamePopupView view) {
        return new LiveDiceGameAnimCallbackF(view);
    }

    @Override
    public void call(Animator animator) {
        view.onWaitingHidden(animator);
    }
}
