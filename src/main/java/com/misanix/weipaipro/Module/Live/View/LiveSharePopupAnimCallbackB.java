/*
 * Relays a YoYo animator callback to LiveSharePopupView.onDimmedFadeIn with the same Animator; the
 * share popup is captured by create and never replaced afterwards.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveSharePopupAnimCallbackB implements YoYo.AnimatorCallback {

    private final LiveSharePopupView view;

    private LiveSharePopupAnimCallbackB(LiveSharePopupView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveSharePopupView view) {
        return new LiveSharePopupAnimCallbackB(view);
    }

    @Override
    public void call(Animator animator) {
        view.onDimmedFadeIn(animator);
    }
}
