/*
 * Forwards a YoYo animation callback to onShakeFinished on the dice popup view, passing the
 * Animator through.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveDiceGameAnimCallbackH implements YoYo.AnimatorCallback {
    private final LiveDiceGamePopupView view;

    private LiveDiceGameAnimCallbackH(LiveDiceGamePopupView view) {
        // Final and never null-checked; the callback relies on a non-null view at call time.
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveDiceGamePopupView view) {
        return new LiveDiceGameAnimCallbackH(view);
    }

    @Override
    public void call(Animator animator) {
        view.onShakeFinished(animator);
    }
}
