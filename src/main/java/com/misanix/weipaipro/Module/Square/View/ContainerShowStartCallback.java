/*
 * Adapts a YoYo start callback to the popup: when the container's slide-in begins, call forwards
 * to onContainerShowStart, which makes the container visible and clickable as it moves.
 */
package com.misanix.weipaipro.Module.Square.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class ContainerShowStartCallback implements YoYo.AnimatorCallback {
    private final ActivityAlertPopupView popup;

    private ContainerShowStartCallback(ActivityAlertPopupView popup) {
        this.popup = popup;
    }

    public static YoYo.AnimatorCallback create(ActivityAlertPopupView popup) {
        return new ContainerShowStartCallback(popup);
    }

    @Override
    public void call(Animator animator) {
        popup.onContainerShowStart(animator);
    }
}
