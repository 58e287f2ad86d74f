/*
 * Bridges a YoYo animation callback to ExpressivePopupView. When YoYo invokes call, the animator
 * is passed to the popup's onContainerShown, so the popup itself decides what happens at that
 * point of the animation.
 */
package com.misanix.weipaipro.Module.Mine.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class ExpressivePopupHideCallback implements YoYo.AnimatorCallback {
    private final ExpressivePopupView popupView;

    private ExpressivePopupHideCallback(ExpressivePopupView popupView) {
        this.popupView = popupView;
    }

    public static YoYo.AnimatorCallback create(ExpressivePopupView popupView) {
        return new ExpressivePopupHideCallback(popupView);
    }

    @Override
    public void call(Animator animator) {
        this.popupView.onContainerShown(animator);
    }
}
