/*
 * Bridges a YoYo animation callback to ExpressivePopupView. When YoYo invokes call, the animator
 * is forwarded to the popup's onDimmedHidden, and the popup handles that animation step there.
 */
package com.misanix.weipaipro.Module.Mine.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class ExpressivePopupStartCallback implements YoYo.AnimatorCallback {
    private final ExpressivePopupView popupView;

    private ExpressivePopupStartCallback(ExpressivePopupView popupView) {
        this.popupView = popupView;
    }

    public static YoYo.AnimatorCallback create(ExpressivePopupView popupView) {
        return new ExpressivePopupStartCallback(popupView);
    }

    @Override
    public void call(Animator animator) {
        this.popupView.onDimmedHidden(animator);
    }
}
