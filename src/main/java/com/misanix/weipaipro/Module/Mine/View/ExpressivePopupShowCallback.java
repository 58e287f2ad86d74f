/*
 * Bridges a YoYo animation callback to ExpressivePopupView. When YoYo invokes call, the animator
 * is forwarded to the popup's onDimmedShown, and the popup reacts there to that stage of its
 * animation sequence.
 */
package com.misanix.weipaipro.Module.Mine.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class ExpressivePopupShowCallback implements YoYo.AnimatorCallback {
    private final ExpressivePopupView popupView;

    private ExpressivePopupShowCallback(ExpressivePopupView popupView) {
        this.popupView = popupView;
    }

    public static YoYo.AnimatorCallback create(ExpressivePopupView popupView) {
        return new ExpressivePopupShowCallback(popupView);
    }

    @Override
    public void call(Animator animator) {
        this.popupView.onDimmedShown(animator);
    }
}
