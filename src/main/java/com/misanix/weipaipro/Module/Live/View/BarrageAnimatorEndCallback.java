/*
 * A YoYo animator callback that forwards the Animator to showBarrageView on the LiveBarrageView
 * captured at construction, so that view reacts whenever the animation reaches the hook this is
 * attached to.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class BarrageAnimatorEndCallback implements YoYo.AnimatorCallback {
    private final LiveBarrageView barrageView;
    private BarrageAnimatorEndCallback(LiveBarrageView barrageView) {
        this.barrageView = barrageView;
    }
    public static YoYo.AnimatorCallback of(LiveBarrageView barrageView) {
        return new BarrageAnimatorEndCallback(barrageView);
    }
    @Override
    public void call(Animator animator) {
        barrageView.showBarrageView(animator);
    }
}
