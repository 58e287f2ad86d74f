/*
 * Adapts a YoYo start callback to the popup: when the backdrop fade-in begins, call forwards to
 * onDimmedShowStart, which shows the dimmed view that show had hidden.
 */
package com.misanix.weipaipro.Module.Square.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class DimmedShowStartCallback implements YoYo.AnimatorCallback {
    private final ActivityAlertPopupView popup;

    private DimmedShowStartCallback(ActivityAlertPopupView popup) {
        this.popup = popup;
    }

    public static YoYo.AnimatorCallback create(ActivityAlertPopupView popup) {
        return new DimmedShowStartCallback(popup);
    }

    @Override
    public void call(Animator animator) {
        popup.onDimmedShowStart(animator);
    }
}
