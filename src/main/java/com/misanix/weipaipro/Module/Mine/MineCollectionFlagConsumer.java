package com.misanix.weipaipro.Module.Mine;

/**
 * The flag is fixed when the consumer is created. Every call to onLoadFinished sends it first,
 * ahead of the received Boolean.
 */
final class MineCollectionFlagConsumer implements e.c.b_2 {
    private final MineCollectionFragment fragment;
    private final boolean flag;

    private MineCollectionFlagConsumer(MineCollectionFragment mineCollectionFragment, boolean z) {
        this.fragment = mineCollectionFragment;
        this.flag = z;
    }

    public static e.c.b_2 create(MineCollectionFragment mineCollectionFragment, boolean z) {
        return new MineCollectionFlagConsumer(mineCollectionFragment, z);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onLoadFinished(this.flag, (Boolean) obj);
    }
}
