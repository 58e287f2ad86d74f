package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

/**
 * Counterpart to AnchorRankAnimatorCallback that forwards to hidePopup. Swapping the
 * two swaps show and dismiss handling.
 */
final class AnchorRankAnimatorCallback2 implements YoYo.AnimatorCallback {
    private final LiveAnchorRankPopupView view;

    private AnchorRankAnimatorCallback2(LiveAnchorRankPopupView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveAnchorRankPopupView view) {
        return new AnchorRankAnimatorCallback2(view);
    }

    @Override
    public void call(Animator animator) {
        view.hidePopup(animator);
    }
}
