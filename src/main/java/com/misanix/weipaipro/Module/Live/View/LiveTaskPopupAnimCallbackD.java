/*
 * Relays a YoYo animator callback to LiveTaskPopupView.hideContainer with the same Animator; the
 * task popup is captured by create and stays fixed for the life of the instance.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveTaskPopupAnimCallbackD implements YoYo.AnimatorCallback {

    private final LiveTaskPopupView view;

    private LiveTaskPopupAnimCallbackD(LiveTaskPopupView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveTaskPopupView view) {
        return new LiveTaskPopupAnimCallbackD(view);
    }

    @Override
    public void call(Animator animator) {
        view.hideContainer(animator);
    }
}
