/*
 * Casts each emitted value to Map and passes it to showWallet on the MineIncomeFragment given to
 * create.
 */
package com.misanix.weipaipro.Module.Mine;

import java.util.Map;
import rx.functions.Action1;

final class MineIncomeMapConsumer implements Action1 {
    private final MineIncomeFragment fragment;

    private MineIncomeMapConsumer(MineIncomeFragment mineIncomeFragment) {
        this.fragment = mineIncomeFragment;
    }

    public static Action1 create(MineIncomeFragment mineIncomeFragment) {
        return new MineIncomeMapConsumer(mineIncomeFragment);
    }

    @Override
    public void call(Object map) {
        // The raw Map cast checks no key or value types, and an item that is not a Map throws
        // ClassCastException.
        this.fragment.showWallet((Map) map);
    }
}
