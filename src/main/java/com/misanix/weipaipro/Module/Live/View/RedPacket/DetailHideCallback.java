/*
 * Turns a YoYo animation callback into a call to LiveRedPacketDetailView.onHideEnd with the same
 * animator; instances come only from the static create because the constructor is private.
 */
package com.misanix.weipaipro.Module.Live.View.RedPacket;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class DetailHideCallback implements YoYo.AnimatorCallback {

    private final LiveRedPacketDetailView view;

    private DetailHideCallback(LiveRedPacketDetailView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveRedPacketDetailView view) {
        return new DetailHideCallback(view);
    }

    @Override
    public void call(Animator animator) {
        view.onHideEnd(animator);
    }
}
