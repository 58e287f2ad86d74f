/*
 * Routes a YoYo animator callback to onPopupSlideInStart on the LiveGiftPopupView captured by
 * create, passing the Animator through. The view reference is final and set once, so each instance
 * belongs to one popup.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveGiftPopupSlideInStartCallback implements YoYo.AnimatorCallback {
    private final LiveGiftPopupView view;

    private LiveGiftPopupSlideInStartCallback(LiveGiftPopupView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveGiftPopupView view) {
        return new LiveGiftPopupSlideInStartCallback(view);
    }

    @Override
    public void call(Animator animator) {
        this.view.onPopupSlideInStart(animator);
    }
}
