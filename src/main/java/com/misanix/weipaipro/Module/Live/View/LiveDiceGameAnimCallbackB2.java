/*
 * Bridges a YoYo animation callback to onPopupHidden on the dice popup view. The Animator is
 * passed on and no game is carried.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveDiceGameAnimCallbackB2 implements YoYo.AnimatorCallback {
    private final LiveDiceGamePopupView view;

    private LiveDiceGameAnimCallbackB2(LiveDiceGamePopupView view) {
        // Kept as a reference to the view, with no copy and no null check at construction.
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveDiceGamePopupView view) {
        return new LiveDiceGameAnimCallbackB2(view);
    }

    @Override
    public void call(Animator animator) {
        view.onPopupHidden(animator);
    }
}
