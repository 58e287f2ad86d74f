/*
 * Hands each YoYo callback invocation to onDimmedHidden on the bound LiveFollowPopupView, passing
 * the Animator through as is. The popup is captured once by the static factory and cannot be
 * changed afterwards.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveFollowPopupDimmedHiddenCallback implements YoYo.AnimatorCallback {
    private final LiveFollowPopupView popupView;

    private LiveFollowPopupDimmedHiddenCallback(LiveFollowPopupView popupView) {
        this.popupView = popupView;
    }

    public static YoYo.AnimatorCallback create(LiveFollowPopupView popupView) {
        return new LiveFollowPopupDimmedHiddenCallback(popupView);
    }

    @Override
    public void call(Animator animator) {
        this.popupView.onDimmedHidden(animator);
    }
}
