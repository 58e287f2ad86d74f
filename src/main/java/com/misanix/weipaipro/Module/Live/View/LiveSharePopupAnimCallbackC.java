/*
 * Relays a YoYo animator callback to LiveSharePopupView.onDimmedFadeOut with the same Animator;
 * the share popup is captured by create and never replaced afterwards.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveSharePopupAnimCallbackC implements YoYo.AnimatorCallback {

    private final LiveSharePopupView view;

    private LiveSharePopupAnimCallbackC(LiveSharePopupView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveSharePopupView view) {
        return new LiveSharePopupAnimCallbackC(view);
    }

    @Override
    public void call(Animator animator) {
        view.onDimmedFadeOut(animator);
    }
}
