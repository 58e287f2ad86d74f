/*
 * Relays a YoYo animator callback to LiveSharePopupView.onHideAnimationEnd with the same Animator;
 * the share popup is captured by create and never replaced afterwards.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveSharePopupAnimCallbackD implements YoYo.AnimatorCallback {

    private final LiveSharePopupView view;

    private LiveSharePopupAnimCallbackD(LiveSharePopupView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveSharePopupView view) {
        return new LiveSharePopupAnimCallbackD(view);
    }

    @Override
    public void call(Animator animator) {
        view.onHideAnimationEnd(animator);
    }
}
