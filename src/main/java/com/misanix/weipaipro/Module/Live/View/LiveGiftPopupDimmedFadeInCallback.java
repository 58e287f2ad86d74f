/*
 * Sends each YoYo callback invocation to onDimmedFadeInStart on the LiveGiftPopupView captured at
 * creation, forwarding the Animator as is. The private constructor leaves create as the only way
 * to obtain one.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveGiftPopupDimmedFadeInCallback implements YoYo.AnimatorCallback {
    private final LiveGiftPopupView view;

    private LiveGiftPopupDimmedFadeInCallback(LiveGiftPopupView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveGiftPopupView view) {
        return new LiveGiftPopupDimmedFadeInCallback(view);
    }

    @Override
    public void call(Animator animator) {
        this.view.onDimmedFadeInStart(animator);
    }
}
