/*
 * Turns a YoYo animation callback into a call to LiveRedPacketFailedView.onShowStart with the same
 * animator; instances come only from the static create because the constructor is private.
 */
package com.misanix.weipaipro.Module.Live.View.RedPacket;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class FailedShowCallback implements YoYo.AnimatorCallback {

    private final LiveRedPacketFailedView view;

    private FailedShowCallback(LiveRedPacketFailedView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveRedPacketFailedView view) {
        return new FailedShowCallback(view);
    }

    @Override
    public void call(Animator animator) {
        view.onShowStart(animator);
    }
}
