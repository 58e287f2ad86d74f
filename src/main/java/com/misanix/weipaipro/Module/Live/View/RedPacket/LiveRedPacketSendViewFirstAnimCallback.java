/*
 * YoYo animation end callback bound to one LiveRedPacketSendView; when its animation finishes it
 * passes the finished Animator to that view's onShowEnd.
 */
package com.misanix.weipaipro.Module.Live.View.RedPacket;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveRedPacketSendViewFirstAnimCallback implements YoYo.AnimatorCallback {
    private final LiveRedPacketSendView sendView;

    private LiveRedPacketSendViewFirstAnimCallback(LiveRedPacketSendView sendView) {

        this.sendView = sendView;
    }

    /**
     * Each call builds a new callback tied to the given view, so that view must stay the one being
     * animated.
     */
    public static YoYo.AnimatorCallback create(LiveRedPacketSendView sendView) {
        return new LiveRedPacketSendViewFirstAnimCallback(sendView);
    }

    @Override
    public void call(Animator animator) {
        sendView.onShowEnd(animator);
    }
}
