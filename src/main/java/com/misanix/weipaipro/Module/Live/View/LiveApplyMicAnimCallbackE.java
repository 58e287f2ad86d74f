/*
 * Turns a YoYo animator callback into a call to LiveApplyMicPopupView.hideDimmed with the same
 * Animator; the popup is bound in create and never replaced, so each instance targets one view.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveApplyMicAnimCallbackE implements YoYo.AnimatorCallback {

    private final LiveApplyMicPopupView view;

    private LiveApplyMicAnimCallbackE(LiveApplyMicPopupView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveApplyMicPopupView view) {
        return new LiveApplyMicAnimCallbackE(view);
    }

    @Override
    public void call(Animator animator) {
        view.hideDimmed(animator);
    }
}
