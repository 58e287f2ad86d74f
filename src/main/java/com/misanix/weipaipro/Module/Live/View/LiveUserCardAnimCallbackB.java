/*
 * Relays a YoYo animator callback to LiveUserCardPopupView.onPopupHidden with the same Animator;
 * the user card popup is captured by create and never replaced afterwards.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveUserCardAnimCallbackB implements YoYo.AnimatorCallback {

    private final LiveUserCardPopupView view;

    private LiveUserCardAnimCallbackB(LiveUserCardPopupView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveUserCardPopupView view) {
        return new LiveUserCardAnimCallbackB(view);
    }

    @Override
    public void call(Animator animator) {
        view.onPopupHidden(animator);
    }
}
