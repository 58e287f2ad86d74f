package com.misanix.weipaipro.Module.Mine;

/**
 * Unlike the collection and fans variants, this calls onDataLoaded. The fixed flag goes first and
 * the received Boolean second.
 */
final class MineManagerFlagConsumer implements e.c.b_2 {
    private final MineManagerFragment fragment;
    private final boolean flag;

    private MineManagerFlagConsumer(MineManagerFragment mineManagerFragment, boolean z) {
        this.fragment = mineManagerFragment;
        this.flag = z;
    }

    public static e.c.b_2 create(MineManagerFragment mineManagerFragment, boolean z) {
        return new MineManagerFlagConsumer(mineManagerFragment, z);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onDataLoaded(this.flag, (Boolean) obj);
    }
}
