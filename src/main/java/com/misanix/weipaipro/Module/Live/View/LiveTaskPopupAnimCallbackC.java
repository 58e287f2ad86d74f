/*
 * Relays a YoYo animator callback to LiveTaskPopupView.hideDimmed with the same Animator; the task
 * popup is captured by create and stays fixed for the instance.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveTaskPopupAnimCallbackC implements YoYo.AnimatorCallback {

    private final LiveTaskPopupView view;

    private LiveTaskPopupAnimCallbackC(LiveTaskPopupView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveTaskPopupView view) {
        return new LiveTaskPopupAnimCallbackC(view);
    }

    @Override
    public void call(Animator animator) {
        view.hideDimmed(animator);
    }
}
