/*
 * A YoYo animator callback that forwards the Animator to hideSettingPanel on the LiveCaptureView
 * captured at construction, so that view reacts whenever the animation reaches the hook this is
 * attached to.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class CaptureAnimatorStartCallback implements YoYo.AnimatorCallback {
    private final LiveCaptureView captureView;
    private CaptureAnimatorStartCallback(LiveCaptureView captureView) {
        this.captureView = captureView;
    }
    public static YoYo.AnimatorCallback of(LiveCaptureView captureView) {
        return new CaptureAnimatorStartCallback(captureView);
    }
    @Override
    public void call(Animator animator) {
        captureView.hideSettingPanel(animator);
    }
}
