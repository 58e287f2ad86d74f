/*
 * Turns a YoYo animation callback into a call to LiveRedPacketFailedView.onHideEnd with the same
 * animator; instances come only from the static create because the constructor is private.
 */
package com.misanix.weipaipro.Module.Live.View.RedPacket;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class FailedHideCallback implements YoYo.AnimatorCallback {

    private final LiveRedPacketFailedView view;

    private FailedHideCallback(LiveRedPacketFailedView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveRedPacketFailedView view) {
        return new FailedHideCallback(view);
    }

    @Override
    public void call(Animator animator) {
        view.onHideEnd(animator);
    }
}
