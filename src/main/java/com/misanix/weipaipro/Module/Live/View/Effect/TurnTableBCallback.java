/*
 * Adapts YoYo's animator callback to the turntable view: create wraps a CustomEffectTurnTable, and
 * call passes the animator on to its slideOutTable method, so an animation event can drive that
 * method.
 */
package com.misanix.weipaipro.Module.Live.View.Effect;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class TurnTableBCallback implements YoYo.AnimatorCallback {
    private final CustomEffectTurnTable table;

    private TurnTableBCallback(CustomEffectTurnTable table) {
        this.table = table;
    }

    public static YoYo.AnimatorCallback create(CustomEffectTurnTable table) {
        return new TurnTableBCallback(table);
    }

    @Override
    public void call(Animator animator) {
        table.slideOutTable(animator);
    }
}
