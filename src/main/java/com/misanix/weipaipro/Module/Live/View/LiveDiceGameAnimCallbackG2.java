/*
 * Adapts a YoYo animation callback into onShakeStarted on the dice popup view, forwarding only the
 * Animator.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveDiceGameAnimCallbackG2 implements YoYo.AnimatorCallback {
    private final LiveDiceGamePopupView view;

    private LiveDiceGameAnimCallbackG2(LiveDiceGamePopupView view) {
        // Set once by the constructor; a null view surfaces as an exception only when call runs.
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveDiceGamePopupView view) {
        return new LiveDiceGameAnimCallbackG2(view);
    }

    @Override
    public void call(Animator animator) {
        view.onShakeStarted(animator);
    }
}
