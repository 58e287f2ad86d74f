/*
 * An Action1 error callback that passes each Throwable to showError on the MineDefenderFragment it
 * has held since creation.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;

final class MineDefenderErrorConsumer implements Action1 {
    private final MineDefenderFragment fragment;

    private MineDefenderErrorConsumer(MineDefenderFragment mineDefenderFragment) {
        this.fragment = mineDefenderFragment;
    }

    public static Action1 create(MineDefenderFragment mineDefenderFragment) {
        return new MineDefenderErrorConsumer(mineDefenderFragment);
    }

    @Override
    public void call(Object throwable) {
        // For a value that is not a Throwable, the cast throws ClassCastException and showError is
        // not called.
        this.fragment.showError((Throwable) throwable);
    }
}
