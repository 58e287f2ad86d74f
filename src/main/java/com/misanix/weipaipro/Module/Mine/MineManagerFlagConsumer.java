/*
 * Combines the boolean stored at creation with each emitted Boolean and calls
 * MineManagerFragment.onDataLoaded with them in that order.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;

final class MineManagerFlagConsumer implements Action1 {
    private final MineManagerFragment fragment;
    private final boolean flag;

    private MineManagerFlagConsumer(MineManagerFragment mineManagerFragment, boolean flag) {
        this.fragment = mineManagerFragment;
        this.flag = flag;
    }

    public static Action1 create(MineManagerFragment mineManagerFragment, boolean flag) {
        return new MineManagerFlagConsumer(mineManagerFragment, flag);
    }

    @Override
    public void call(Object hasMore) {
        // For example, create(fragment, false) followed by an emitted true calls
        // onDataLoaded(false, true).
        this.fragment.onDataLoaded(this.flag, (Boolean) hasMore);
    }
}
