/*
 * Passes a YoYo animator callback on to onDimmedShown of the LiveFollowPopupView supplied to
 * create, together with the Animator that fired it. The class keeps only the popup reference,
 * fixed for its lifetime.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveFollowPopupDimmedShownCallback implements YoYo.AnimatorCallback {
    private final LiveFollowPopupView popupView;

    private LiveFollowPopupDimmedShownCallback(LiveFollowPopupView popupView) {
        this.popupView = popupView;
    }

    public static YoYo.AnimatorCallback create(LiveFollowPopupView popupView) {
        return new LiveFollowPopupDimmedShownCallback(popupView);
    }

    @Override
    public void call(Animator animator) {
        this.popupView.onDimmedShown(animator);
    }
}
