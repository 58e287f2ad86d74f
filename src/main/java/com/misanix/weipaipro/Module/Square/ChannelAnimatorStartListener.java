/*
 * Forwards each YoYo animator callback to the given ChannelFragment's hideSearchGuide with the
 * same Animator, and does nothing else.
 */
package com.misanix.weipaipro.Module.Square;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class ChannelAnimatorStartListener implements YoYo.AnimatorCallback {

    /**
     * Strong reference, so the fragment stays reachable for as long as this callback object is.
     */
    private final ChannelFragment fragment;

    private ChannelAnimatorStartListener(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    public static YoYo.AnimatorCallback create(ChannelFragment fragment) {
        return new ChannelAnimatorStartListener(fragment);
    }

    @Override
    public void call(Animator animator) {
        fragment.hideSearchGuide(animator);
    }
}
