/*
 * Relays a YoYo animator callback to onHideEnd on the LiveGiftAnimView supplied to create, with
 * the Animator that triggered it. Only the view reference is kept, and it is never reassigned.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveGiftHideEndCallback implements YoYo.AnimatorCallback {
    private final LiveGiftAnimView view;

    private LiveGiftHideEndCallback(LiveGiftAnimView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveGiftAnimView view) {
        return new LiveGiftHideEndCallback(view);
    }

    @Override
    public void call(Animator animator) {
        this.view.onHideEnd(animator);
    }
}
