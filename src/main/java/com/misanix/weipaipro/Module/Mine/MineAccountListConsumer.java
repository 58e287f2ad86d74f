/*
 * An Action1 that casts each emitted value to List and passes it to showProducts on the fragment
 * it holds.
 */
package com.misanix.weipaipro.Module.Mine;

import java.util.List;
import rx.functions.Action1;

final class MineAccountListConsumer implements Action1 {
    /**
     * The fragment is fixed at creation, so every call goes to the same MineAccountFragment
     * instance.
     */
    private final MineAccountFragment fragment;

    private MineAccountListConsumer(MineAccountFragment mineAccountFragment) {
        this.fragment = mineAccountFragment;
    }

    public static Action1 create(MineAccountFragment mineAccountFragment) {
        return new MineAccountListConsumer(mineAccountFragment);
    }

    @Override
    public void call(Object list) {
        this.fragment.showProducts((List) list);
    }
}
