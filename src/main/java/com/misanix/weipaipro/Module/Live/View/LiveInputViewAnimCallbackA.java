/*
 * Relays a YoYo animator callback to LiveInputView.onShowEnd with the same Animator; the input
 * view is captured once by create and stays fixed for the life of the instance.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveInputViewAnimCallbackA implements YoYo.AnimatorCallback {

    private final LiveInputView view;

    private LiveInputViewAnimCallbackA(LiveInputView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveInputView view) {
        return new LiveInputViewAnimCallbackA(view);
    }

    @Override
    public void call(Animator animator) {
        view.onShowEnd(animator);
    }
}
