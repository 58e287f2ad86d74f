/*
 * Forwards a YoYo animator callback to onComboAnimEnd on the LiveGiftAnimView passed to create,
 * along with the triggering Animator. The view reference is final, so each instance serves exactly
 * one view.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveGiftComboAnimEndCallback implements YoYo.AnimatorCallback {
    private final LiveGiftAnimView view;

    private LiveGiftComboAnimEndCallback(LiveGiftAnimView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveGiftAnimView view) {
        return new LiveGiftComboAnimEndCallback(view);
    }

    @Override
    public void call(Animator animator) {
        this.view.onComboAnimEnd(animator);
    }
}
