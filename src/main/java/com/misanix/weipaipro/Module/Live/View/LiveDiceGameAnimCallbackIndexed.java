/*
 * Reports which die finished animating by calling onDiceShown with the index fixed at creation and
 * the Animator YoYo passes in.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveDiceGameAnimCallbackIndexed implements YoYo.AnimatorCallback {
    private final LiveDiceGamePopupView view;
    /**
     * Fixed per instance, so each die's animation reports its own position, for example 0, 1 or 2.
     * No range check happens here.
     */
    private final int index;

    private LiveDiceGameAnimCallbackIndexed(LiveDiceGamePopupView view, int index) {
        this.view = view;
        this.index = index;
    }

    public static YoYo.AnimatorCallback create(LiveDiceGamePopupView view, int index) {
        return new LiveDiceGameAnimCallbackIndexed(view, index);
    }

    @Override
    public void call(Animator animator) {
        view.onDiceShown(index, animator);
    }
}
