/*
 * A YoYo animator callback bound to one CustomPaintEffect that forwards the Animator to onFadeOut,
 * which hides the effect and calls its end listener.
 */
package com.misanix.weipaipro.Module.Live.View.Effect;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class PaintGiftFadeOutCallback implements YoYo.AnimatorCallback {
    private final CustomPaintEffect owner;
    private PaintGiftFadeOutCallback(CustomPaintEffect owner) {
        this.owner = owner;
    }
    public static YoYo.AnimatorCallback of(CustomPaintEffect owner) {
        return new PaintGiftFadeOutCallback(owner);
    }
    @Override
    public void call(Animator animator) {
        owner.onFadeOut(animator);
    }
}
