package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

/**
 * Forwards to onSlideOutEnd. Which YoYo phase triggers it depends on where the callback is
 * registered.
 */
final class LiveEnter1AnimatorCallbackC implements YoYo.AnimatorCallback {
    private final LiveEnter1View view;

    private LiveEnter1AnimatorCallbackC(LiveEnter1View view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveEnter1View view) {
        return new LiveEnter1AnimatorCallbackC(view);
    }

    @Override
    public void call(Animator animator) {
        view.onSlideOutEnd(animator);
    }
}
