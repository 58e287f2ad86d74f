/*
 * A YoYo animator callback bound to one CustomEffectMeteor that forwards the Animator to onShow,
 * which makes the meteor's text visible when the fly-across begins.
 */
package com.misanix.weipaipro.Module.Live.View.Effect;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class MeteorShowCallback implements YoYo.AnimatorCallback {
    private final CustomEffectMeteor meteor;
    private MeteorShowCallback(CustomEffectMeteor meteor) {
        this.meteor = meteor;
    }
    public static YoYo.AnimatorCallback of(CustomEffectMeteor meteor) {
        return new MeteorShowCallback(meteor);
    }
    @Override
    public void call(Animator animator) {
        meteor.onShow(animator);
    }
}
