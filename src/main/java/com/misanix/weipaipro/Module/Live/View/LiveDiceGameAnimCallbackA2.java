/*
 * Forwards a YoYo animation callback to onPopupShown on the dice popup view, passing only the
 * Animator.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveDiceGameAnimCallbackA2 implements YoYo.AnimatorCallback {
    private final LiveDiceGamePopupView view;

    private LiveDiceGameAnimCallbackA2(LiveDiceGamePopupView view) {
        // Final and never null-checked, so a null view surfaces as an exception when the animation
        // calls back.
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveDiceGamePopupView view) {
        return new LiveDiceGameAnimCallbackA2(view);
    }

    @Override
    public void call(Animator animator) {
        view.onPopupShown(animator);
    }
}
