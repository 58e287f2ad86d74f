/*
 * Forwards a YoYo animator callback to hideDimmed on the LiveAnchorRankPopupView captured at
 * creation, passing along the same Animator. The private constructor leaves the static create
 * factory as the only way to build one.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveAnchorRankHideDimmedCallback implements YoYo.AnimatorCallback {
    private final LiveAnchorRankPopupView view;

    private LiveAnchorRankHideDimmedCallback(LiveAnchorRankPopupView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveAnchorRankPopupView view) {
        return new LiveAnchorRankHideDimmedCallback(view);
    }

    @Override
    public void call(Animator animator) {
        this.view.hideDimmed(animator);
    }
}
