/*
 * Takes each emitted Tuple2 and hands it to saveVipEndDate on the MinePrivilegePropsFragment held
 * since creation.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.Model.Entities.Tuple.Tuple2;
import rx.functions.Action1;

final class MinePrivilegeBalanceConsumer implements Action1 {
    private final MinePrivilegePropsFragment fragment;

    private MinePrivilegeBalanceConsumer(MinePrivilegePropsFragment minePrivilegePropsFragment) {
        this.fragment = minePrivilegePropsFragment;
    }

    public static Action1 create(MinePrivilegePropsFragment minePrivilegePropsFragment) {
        return new MinePrivilegeBalanceConsumer(minePrivilegePropsFragment);
    }

    @Override
    public void call(Object result) {
        // Tuple2 is cast raw, so its element types are not checked here, and an item that is not a
        // Tuple2 throws ClassCastException.
        this.fragment.saveVipEndDate((Tuple2) result);
    }
}
