/*
 * Bridges a YoYo animation callback to LevelAlertPopupView. When YoYo invokes call, the animator
 * is forwarded to the alert's onContainerShown, and the alert handles that stage of its animation
 * there.
 */
package com.misanix.weipaipro.Module.Mine.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LevelAlertDismissCallback implements YoYo.AnimatorCallback {
    private final LevelAlertPopupView alertView;

    private LevelAlertDismissCallback(LevelAlertPopupView alertView) {
        this.alertView = alertView;
    }

    public static YoYo.AnimatorCallback create(LevelAlertPopupView alertView) {
        return new LevelAlertDismissCallback(alertView);
    }

    @Override
    public void call(Animator animator) {
        this.alertView.onContainerShown(animator);
    }
}
