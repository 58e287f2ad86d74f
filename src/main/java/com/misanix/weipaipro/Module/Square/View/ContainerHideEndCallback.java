/*
 * Adapts a YoYo end callback to the popup: when the container's slide-out finishes, call forwards
 * to onHideEnd, which hides the container and the popup.
 */
package com.misanix.weipaipro.Module.Square.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class ContainerHideEndCallback implements YoYo.AnimatorCallback {

    private final ActivityAlertPopupView popup;

    private ContainerHideEndCallback(ActivityAlertPopupView popup) {
        this.popup = popup;
    }

    public static YoYo.AnimatorCallback create(ActivityAlertPopupView popup) {
        return new ContainerHideEndCallback(popup);
    }

    @Override
    public void call(Animator animator) {
        popup.onHideEnd(animator);
    }
}
