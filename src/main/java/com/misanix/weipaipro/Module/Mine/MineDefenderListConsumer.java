/*
 * Casts each emitted value to List and forwards it to MineDefenderFragment.showUsers.
 */
package com.misanix.weipaipro.Module.Mine;

import java.util.List;
import rx.functions.Action1;

final class MineDefenderListConsumer implements Action1 {
    private final MineDefenderFragment fragment;

    private MineDefenderListConsumer(MineDefenderFragment mineDefenderFragment) {
        this.fragment = mineDefenderFragment;
    }

    public static Action1 create(MineDefenderFragment mineDefenderFragment) {
        return new MineDefenderListConsumer(mineDefenderFragment);
    }

    @Override
    public void call(Object list) {
        // The cast checks only that the value is a List, so element types are not checked at this
        // point.
        this.fragment.showUsers((List) list);
    }
}
