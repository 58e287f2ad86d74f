/*
 * Turns a YoYo animation callback into a call to LiveRedPacketOpenView.onShowStart with the same
 * animator; instances come only from the static create, since the constructor is private.
 */
package com.misanix.weipaipro.Module.Live.View.RedPacket;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class OpenShowCallback implements YoYo.AnimatorCallback {

    private final LiveRedPacketOpenView view;

    private OpenShowCallback(LiveRedPacketOpenView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveRedPacketOpenView view) {
        return new OpenShowCallback(view);
    }

    @Override
    public void call(Animator animator) {
        view.onShowStart(animator);
    }
}
