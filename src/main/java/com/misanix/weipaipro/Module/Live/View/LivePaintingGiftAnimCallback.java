/*
 * Relays a YoYo animator callback to LivePaintingGiftPopupView.onShowAnimationStart with the same
 * Animator, keeping the popup captured by create so the animation library can reach that instance.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LivePaintingGiftAnimCallback implements YoYo.AnimatorCallback {

    private final LivePaintingGiftPopupView view;

    private LivePaintingGiftAnimCallback(LivePaintingGiftPopupView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LivePaintingGiftPopupView view) {
        return new LivePaintingGiftAnimCallback(view);
    }

    @Override
    public void call(Animator animator) {
        view.onShowAnimationStart(animator);
    }
}
