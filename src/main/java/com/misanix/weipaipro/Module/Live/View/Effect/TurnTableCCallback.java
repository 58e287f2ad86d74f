/*
 * Adapts YoYo's animator callback to the turntable view: create wraps a CustomEffectTurnTable, and
 * call passes the animator on to its onTableHidden method, so an animation event can drive that
 * method.
 */
package com.misanix.weipaipro.Module.Live.View.Effect;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

final class TurnTableCCallback implements YoYo.AnimatorCallback {
    private final CustomEffectTurnTable table;

    private TurnTableCCallback(CustomEffectTurnTable table) {
        this.table = table;
    }

    public static YoYo.AnimatorCallback create(CustomEffectTurnTable table) {
        return new TurnTableCCallback(table);
    }

    @Override
    public void call(Animator animator) {
        table.onTableHidden(animator);
    }
}
