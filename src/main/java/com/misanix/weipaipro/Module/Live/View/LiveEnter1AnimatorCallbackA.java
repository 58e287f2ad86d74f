package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

/**
 * Bridges a YoYo callback to fadeOut. It holds the view, so a pending animation keeps
 * that view alive.
 */
final class LiveEnter1AnimatorCallbackA implements YoYo.AnimatorCallback {
    private final LiveEnter1View view;

    private LiveEnter1AnimatorCallbackA(LiveEnter1View view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveEnter1View view) {
        return new LiveEnter1AnimatorCallbackA(view);
    }

    @Override
    public void call(Animator animator) {
        view.fadeOut(animator);
    }
}
