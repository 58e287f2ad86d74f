/*
 * Adapts a YoYo animation callback into onBettingShown on the dice popup view, forwarding only the
 * Animator.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveDiceGameAnimCallbackC2 implements YoYo.AnimatorCallback {
    private final LiveDiceGamePopupView view;

    private LiveDiceGameAnimCallbackC2(LiveDiceGamePopupView view) {
        // Assigned once. A null view is not rejected here and fails only when call runs.
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveDiceGamePopupView view) {
        return new LiveDiceGameAnimCallbackC2(view);
    }

    @Override
    public void call(Animator animator) {
        view.onBettingShown(animator);
    }
}
