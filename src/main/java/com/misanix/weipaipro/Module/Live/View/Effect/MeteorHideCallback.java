/*
 * A YoYo animator callback bound to one CustomEffectMeteor that forwards the Animator to onHide,
 * which hides the meteor and notifies its end listener if set.
 */
package com.misanix.weipaipro.Module.Live.View.Effect;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class MeteorHideCallback implements YoYo.AnimatorCallback {
    private final CustomEffectMeteor meteor;
    private MeteorHideCallback(CustomEffectMeteor meteor) {
        this.meteor = meteor;
    }
    public static YoYo.AnimatorCallback of(CustomEffectMeteor meteor) {
        return new MeteorHideCallback(meteor);
    }
    @Override
    public void call(Animator animator) {
        meteor.onHide(animator);
    }
}
