/*
 * Bridges a YoYo animation callback to ExpressivePopupView.onDismissEnd. It carries the view
 * captured at creation, so the popup receives both the view that the finished animation concerned
 * and the animator that ran it.
 */
package com.misanix.weipaipro.Module.Mine.View;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;

final class ExpressivePopupTargetCallback implements YoYo.AnimatorCallback {
    private final ExpressivePopupView popupView;
    private final View target;

    private ExpressivePopupTargetCallback(ExpressivePopupView popupView, View target) {
        this.popupView = popupView;
        this.target = target;
    }

    public static YoYo.AnimatorCallback create(ExpressivePopupView popupView, View target) {
        return new ExpressivePopupTargetCallback(popupView, target);
    }

    @Override
    public void call(Animator animator) {
        this.popupView.onDismissEnd(this.target, animator);
    }
}
