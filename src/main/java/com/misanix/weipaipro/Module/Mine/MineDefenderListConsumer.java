package com.misanix.weipaipro.Module.Mine;

import java.util.List;

/**
 * Each received List is passed to showUsers. Null passes the cast and reaches showUsers unchanged.
 */
final class MineDefenderListConsumer implements e.c.b_2 {
    private final MineDefenderFragment fragment;

    private MineDefenderListConsumer(MineDefenderFragment mineDefenderFragment) {
        this.fragment = mineDefenderFragment;
    }

    public static e.c.b_2 create(MineDefenderFragment mineDefenderFragment) {
        return new MineDefenderListConsumer(mineDefenderFragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.showUsers((List) obj);
    }
}
