/*
 * Forwards a YoYo animator callback to onShowStart on the LiveGiftAnimView bound at creation,
 * along with the Animator that fired it. Instances come only from the static factory.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class LiveGiftShowStartCallback implements YoYo.AnimatorCallback {
    private final LiveGiftAnimView view;

    private LiveGiftShowStartCallback(LiveGiftAnimView view) {
        this.view = view;
    }

    public static YoYo.AnimatorCallback create(LiveGiftAnimView view) {
        return new LiveGiftShowStartCallback(view);
    }

    @Override
    public void call(Animator animator) {
        this.view.onShowStart(animator);
    }
}
