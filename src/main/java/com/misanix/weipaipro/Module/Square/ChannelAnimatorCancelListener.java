/*
 * Forwards each YoYo animator callback to the given ChannelFragment's onGuideFadeOut, passing the
 * Animator through unchanged.
 */
package com.misanix.weipaipro.Module.Square;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class ChannelAnimatorCancelListener implements YoYo.AnimatorCallback {

    /**
     * Strong reference, so the fragment stays reachable for as long as this callback object is.
     */
    private final ChannelFragment fragment;

    private ChannelAnimatorCancelListener(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    public static YoYo.AnimatorCallback create(ChannelFragment fragment) {
        return new ChannelAnimatorCancelListener(fragment);
    }

    @Override
    public void call(Animator animator) {
        fragment.onGuideFadeOut(animator);
    }
}
