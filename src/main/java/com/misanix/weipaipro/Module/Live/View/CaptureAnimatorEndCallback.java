/*
 * A YoYo animator callback that forwards the Animator to showSettingPanel on the LiveCaptureView
 * captured at construction, so that view reacts whenever the animation reaches the hook this is
 * attached to.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class CaptureAnimatorEndCallback implements YoYo.AnimatorCallback {
    private final LiveCaptureView captureView;
    private CaptureAnimatorEndCallback(LiveCaptureView captureView) {
        this.captureView = captureView;
    }

    public static YoYo.AnimatorCallback of(LiveCaptureView captureView) {
        return new CaptureAnimatorEndCallback(captureView);
    }

    @Override
    public void call(Animator animator) {
        captureView.showSettingPanel(animator);
    }
}
