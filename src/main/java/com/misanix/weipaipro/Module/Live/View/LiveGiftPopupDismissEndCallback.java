/*
 * Forwards a YoYo animator callback to onDismissEnd on the LiveGiftPopupView given to create,
 * together with the triggering Animator. The only state is that final view reference.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveGiftPopupDismissEndCallback implements YoYo.AnimatorCallback {
    private final LiveGiftPopupView view;

    private LiveGiftPopupDismissEndCallback(LiveGiftPopupView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveGiftPopupView view) {
        return new LiveGiftPopupDismissEndCallback(view);
    }

    @Override
    public void call(Animator animator) {
        this.view.onDismissEnd(animator);
    }
}
