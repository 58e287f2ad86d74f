/*
 * Bridges a YoYo animator callback to onComboDelayEnd on the bound LiveGiftAnimView, handing over
 * the Animator unchanged. Instances come only from create, which fixes the view for the object's
 * lifetime.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveGiftComboDelayEndCallback implements YoYo.AnimatorCallback {
    private final LiveGiftAnimView view;

    private LiveGiftComboDelayEndCallback(LiveGiftAnimView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveGiftAnimView view) {
        return new LiveGiftComboDelayEndCallback(view);
    }

    @Override
    public void call(Animator animator) {
        this.view.onComboDelayEnd(animator);
    }
}
