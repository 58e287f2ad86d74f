package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.View.ImageFrameView;

/**
 * Carries the specific frame view into removeFinishedView, because the YoYo callback itself
 * supplies only the Animator, not the view it animated.
 */
final class LiveEffectAnimatorCallback implements YoYo.AnimatorCallback {
    private final LiveEffectView view;
    private final ImageFrameView frameView;

    private LiveEffectAnimatorCallback(LiveEffectView view, ImageFrameView frameView) {
        this.view = view;
        this.frameView = frameView;
    }

    public static YoYo.AnimatorCallback create(LiveEffectView view, ImageFrameView frameView) {
        return new LiveEffectAnimatorCallback(view, frameView);
    }

    @Override
    public void call(Animator animator) {
        view.removeFinishedView(frameView, animator);
    }
}
