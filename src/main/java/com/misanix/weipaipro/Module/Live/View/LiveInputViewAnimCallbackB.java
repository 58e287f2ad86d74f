/*
 * Relays a YoYo animator callback to LiveInputView.onHideEnd with the same Animator; the input
 * view is captured once by create and stays fixed for the life of the instance.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveInputViewAnimCallbackB implements YoYo.AnimatorCallback {

    private final LiveInputView view;

    private LiveInputViewAnimCallbackB(LiveInputView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveInputView view) {
        return new LiveInputViewAnimCallbackB(view);
    }

    @Override
    public void call(Animator animator) {
        view.onHideEnd(animator);
    }
}
