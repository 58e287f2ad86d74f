/*
 * Bridges a YoYo animation callback to LevelAlertPopupView. When YoYo invokes call, the animator
 * is forwarded to the alert's onDimmedShown, so the alert reacts at that animation step.
 */
package com.misanix.weipaipro.Module.Mine.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LevelAlertHideCallback implements YoYo.AnimatorCallback {
    private final LevelAlertPopupView alertView;

    private LevelAlertHideCallback(LevelAlertPopupView alertView) {
        this.alertView = alertView;
    }

    public static YoYo.AnimatorCallback create(LevelAlertPopupView alertView) {
        return new LevelAlertHideCallback(alertView);
    }

    @Override
    public void call(Animator animator) {
        this.alertView.onDimmedShown(animator);
    }
}
