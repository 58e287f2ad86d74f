/*
 * A YoYo animator callback that forwards the Animator to onBarrageEnd on the LiveBarrageView
 * captured at construction, so that view reacts whenever the animation reaches the hook this is
 * attached to.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class BarrageAnimatorStartCallback implements YoYo.AnimatorCallback {
    private final LiveBarrageView barrageView;
    private BarrageAnimatorStartCallback(LiveBarrageView barrageView) {
        this.barrageView = barrageView;
    }
    public static YoYo.AnimatorCallback of(LiveBarrageView barrageView) {
        return new BarrageAnimatorStartCallback(barrageView);
    }
    @Override
    public void call(Animator animator) {
        barrageView.onBarrageEnd(animator);
    }
}
