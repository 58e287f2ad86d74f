package com.misanix.weipaipro.Module.Mine;

/**
 * The same error route as MineFansErrorConsumer: each Throwable goes to
 * MineDefenderFragment.showError.
 */
final class MineDefenderErrorConsumer implements e.c.b_2 {
    private final MineDefenderFragment fragment;

    private MineDefenderErrorConsumer(MineDefenderFragment mineDefenderFragment) {
        this.fragment = mineDefenderFragment;
    }

    public static e.c.b_2 create(MineDefenderFragment mineDefenderFragment) {
        return new MineDefenderErrorConsumer(mineDefenderFragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.showError((Throwable) obj);
    }
}
