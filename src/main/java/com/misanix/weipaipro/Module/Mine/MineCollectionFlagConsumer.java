/*
 * Pairs a boolean fixed at creation with each emitted Boolean and passes both to
 * MineCollectionFragment.onLoadFinished, with the stored flag first.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;

final class MineCollectionFlagConsumer implements Action1 {
    private final MineCollectionFragment fragment;
    /**
     * The field is final, so each instance always reports the same flag, and a different value
     * needs a new instance from create.
     */
    private final boolean flag;

    private MineCollectionFlagConsumer(MineCollectionFragment mineCollectionFragment, boolean flag) {
        this.fragment = mineCollectionFragment;
        this.flag = flag;
    }

    public static Action1 create(MineCollectionFragment mineCollectionFragment, boolean flag) {
        return new MineCollectionFlagConsumer(mineCollectionFragment, flag);
    }

    @Override
    public void call(Object hasMore) {
        this.fragment.onLoadFinished(this.flag, (Boolean) hasMore);
    }
}
