package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

/**
 * Hands the animator to onSlideInStart as the slide-in starts. Sibling callbacks A and C cover the
 * slide-in's end and the fade-out's end.
 */
final class LiveEnter1AnimatorCallbackB implements YoYo.AnimatorCallback {
    private final LiveEnter1View view;

    private LiveEnter1AnimatorCallbackB(LiveEnter1View view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveEnter1View view) {
        return new LiveEnter1AnimatorCallbackB(view);
    }

    @Override
    public void call(Animator animator) {
        view.onSlideInStart(animator);
    }
}
