package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;

/**
 * The flag is fixed when the consumer is created. Every call to onLoadFinished sends it first,
 * ahead of the received Boolean.
 */
final class MineCollectionFlagConsumer implements Action1 {
    private final MineCollectionFragment fragment;
    private final boolean flag;

    private MineCollectionFlagConsumer(MineCollectionFragment mineCollectionFragment, boolean z) {
        this.fragment = mineCollectionFragment;
        this.flag = z;
    }

    public static Action1 create(MineCollectionFragment mineCollectionFragment, boolean z) {
        return new MineCollectionFlagConsumer(mineCollectionFragment, z);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onLoadFinished(this.flag, (Boolean) obj);
    }
}
