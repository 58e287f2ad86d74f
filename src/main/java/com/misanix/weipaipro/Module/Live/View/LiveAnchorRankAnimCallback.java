/*
 * Forwards a YoYo animator callback to LiveAnchorRankPopupView.hidePopup with the same Animator;
 * the popup is bound once in create and stays fixed, so each instance serves only that view.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveAnchorRankAnimCallback implements YoYo.AnimatorCallback {

    private final LiveAnchorRankPopupView view;

    private LiveAnchorRankAnimCallback(LiveAnchorRankPopupView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveAnchorRankPopupView view) {
        return new LiveAnchorRankAnimCallback(view);
    }

    @Override
    public void call(Animator animator) {
        view.hidePopup(animator);
    }
}
