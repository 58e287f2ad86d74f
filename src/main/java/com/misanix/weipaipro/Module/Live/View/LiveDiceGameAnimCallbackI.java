/*
 * Bridges a YoYo animation callback to onResultHidden on the dice popup view, forwarding the
 * Animator without any game.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveDiceGameAnimCallbackI implements YoYo.AnimatorCallback {
    private final LiveDiceGamePopupView view;

    private LiveDiceGameAnimCallbackI(LiveDiceGamePopupView view) {
        // Stored as passed. A null view is not caught here but throws when the animation calls
        // back.
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveDiceGamePopupView view) {
        return new LiveDiceGameAnimCallbackI(view);
    }

    @Override
    public void call(Animator animator) {
        view.onResultHidden(animator);
    }
}
