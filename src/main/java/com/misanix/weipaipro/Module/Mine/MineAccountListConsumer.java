package com.misanix.weipaipro.Module.Mine;

import java.util.List;

/**
 * Each received value is passed to the fragment's showProducts. A value that is not a List throws
 * ClassCastException here.
 */
final class MineAccountListConsumer implements e.c.b_2 {
    private final MineAccountFragment fragment;

    private MineAccountListConsumer(MineAccountFragment mineAccountFragment) {
        this.fragment = mineAccountFragment;
    }

    public static e.c.b_2 create(MineAccountFragment mineAccountFragment) {
        return new MineAccountListConsumer(mineAccountFragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.showProducts((List) obj);
    }
}
