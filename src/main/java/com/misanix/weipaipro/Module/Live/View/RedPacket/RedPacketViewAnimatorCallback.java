/*
 * YoYo animation end callback that passes the finished Animator to the bound RedPacketView's
 * playLightAnimation, so that step follows the animation it is attached to.
 */
package com.misanix.weipaipro.Module.Live.View.RedPacket;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class RedPacketViewAnimatorCallback implements YoYo.AnimatorCallback {
    private final RedPacketView view;

    private RedPacketViewAnimatorCallback(RedPacketView view) {

        this.view = view;
    }

    public static YoYo.AnimatorCallback create(RedPacketView view) {
        return new RedPacketViewAnimatorCallback(view);
    }

    @Override
    public void call(Animator animator) {
        view.playLightAnimation(animator);
    }
}
