/*
 * Relays a YoYo animator callback to LiveTaskPopupView.showDimmed with the same Animator; the task
 * popup is captured by create and stays fixed for the instance.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveTaskPopupAnimCallbackB implements YoYo.AnimatorCallback {

    private final LiveTaskPopupView view;

    private LiveTaskPopupAnimCallbackB(LiveTaskPopupView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveTaskPopupView view) {
        return new LiveTaskPopupAnimCallbackB(view);
    }

    @Override
    public void call(Animator animator) {
        view.showDimmed(animator);
    }
}
