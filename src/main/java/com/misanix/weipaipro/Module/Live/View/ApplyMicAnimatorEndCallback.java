/*
 * Adapts a YoYo animator callback to LiveApplyMicPopupView by forwarding the finished Animator to
 * hidePopup on the popup captured at construction.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class ApplyMicAnimatorEndCallback implements YoYo.AnimatorCallback {
    private final LiveApplyMicPopupView view;
    private ApplyMicAnimatorEndCallback(LiveApplyMicPopupView view) {
        this.view = view;
    }
    /**
     * Each call returns a new adapter bound to the given popup.
     */
    public static YoYo.AnimatorCallback of(LiveApplyMicPopupView view) {
        return new ApplyMicAnimatorEndCallback(view);
    }

    @Override
    public void call(Animator animator) {
        view.hidePopup(animator);
    }
}
