/*
 * Adapts a YoYo end callback to the popup: when the backdrop's 250 ms fade-out ends, call forwards
 * to onDimmedHideEnd, which hides the dimmed view.
 */
package com.misanix.weipaipro.Module.Square.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class DimmedHideEndCallback implements YoYo.AnimatorCallback {
    private final ActivityAlertPopupView popup;

    private DimmedHideEndCallback(ActivityAlertPopupView popup) {
        this.popup = popup;
    }

    public static YoYo.AnimatorCallback create(ActivityAlertPopupView popup) {
        return new DimmedHideEndCallback(popup);
    }

    @Override
    public void call(Animator animator) {
        popup.onDimmedHideEnd(animator);
    }
}
