/*
 * Forwards each YoYo animator callback to the given ChannelFragment's playGuideAnimation, passing
 * the Animator through unchanged.
 */
package com.misanix.weipaipro.Module.Square;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class ChannelAnimatorEndListener implements YoYo.AnimatorCallback {

    private final ChannelFragment fragment;

    private ChannelAnimatorEndListener(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds a new wrapper on every call, so each registration gets its own instance bound to one
     * fragment.
     */
    public static YoYo.AnimatorCallback create(ChannelFragment fragment) {
        return new ChannelAnimatorEndListener(fragment);
    }

    @Override
    public void call(Animator animator) {
        fragment.playGuideAnimation(animator);
    }
}
