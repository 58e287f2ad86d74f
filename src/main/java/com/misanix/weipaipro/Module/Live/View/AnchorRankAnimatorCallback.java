/*
 * Turns a YoYo animation callback into a call to onShowAnimationEnd on the rank popup view,
 * passing the Animator through unchanged.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class AnchorRankAnimatorCallback implements YoYo.AnimatorCallback {
    /**
     * Set once by the constructor, with no null check, so a null view throws only when the
     * animation calls back.
     */
    private final LiveAnchorRankPopupView view;

    private AnchorRankAnimatorCallback(LiveAnchorRankPopupView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveAnchorRankPopupView view) {
        return new AnchorRankAnimatorCallback(view);
    }

    @Override
    public void call(Animator animator) {
        view.onShowAnimationEnd(animator);
    }
}
