/*
 * Adapts YoYo's animator callback to the turntable view: create wraps a CustomEffectTurnTable, and
 * call passes the animator on to its fadeSelection method, so an animation event can drive that
 * method.
 */
package com.misanix.weipaipro.Module.Live.View.Effect;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class TurnTableACallback implements YoYo.AnimatorCallback {
    private final CustomEffectTurnTable table;

    private TurnTableACallback(CustomEffectTurnTable table) {
        this.table = table;
    }

    public static YoYo.AnimatorCallback create(CustomEffectTurnTable table) {
        return new TurnTableACallback(table);
    }

    @Override
    public void call(Animator animator) {
        table.fadeSelection(animator);
    }
}
