/*
 * Forwards a YoYo animation callback to onBettingHidden on the dice popup view, passing the
 * Animator on unchanged.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveDiceGameAnimCallbackD2 implements YoYo.AnimatorCallback {
    private final LiveDiceGamePopupView view;

    private LiveDiceGameAnimCallbackD2(LiveDiceGamePopupView view) {
        // Final reference to the view, set once and not null-checked; call depends on it being
        // non-null.
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveDiceGamePopupView view) {
        return new LiveDiceGameAnimCallbackD2(view);
    }

    @Override
    public void call(Animator animator) {
        view.onBettingHidden(animator);
    }
}
