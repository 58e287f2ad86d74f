/*
 * Sends each YoYo callback invocation to onDimmedFadeOutStart on the LiveGiftPopupView bound by
 * create, passing the Animator along unchanged. The view is held in a final field, so one instance
 * serves one popup.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveGiftPopupDimmedFadeOutCallback implements YoYo.AnimatorCallback {
    private final LiveGiftPopupView view;

    private LiveGiftPopupDimmedFadeOutCallback(LiveGiftPopupView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveGiftPopupView view) {
        return new LiveGiftPopupDimmedFadeOutCallback(view);
    }

    @Override
    public void call(Animator animator) {
        this.view.onDimmedFadeOutStart(animator);
    }
}
