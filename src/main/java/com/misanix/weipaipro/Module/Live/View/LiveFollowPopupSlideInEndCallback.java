/*
 * Turns a YoYo animator callback into a call to onSlideInEnd on the LiveFollowPopupView bound at
 * creation, forwarding the Animator it receives. The popup reference is set once through create
 * and never reassigned.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveFollowPopupSlideInEndCallback implements YoYo.AnimatorCallback {
    private final LiveFollowPopupView popupView;

    private LiveFollowPopupSlideInEndCallback(LiveFollowPopupView popupView) {
        this.popupView = popupView;
    }

    public static YoYo.AnimatorCallback create(LiveFollowPopupView popupView) {
        return new LiveFollowPopupSlideInEndCallback(popupView);
    }

    @Override
    public void call(Animator animator) {
        this.popupView.onSlideInEnd(animator);
    }
}
