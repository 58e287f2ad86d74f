package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.Model.Entities.Tuple.Tuple2;

/**
 * The received Tuple2 goes to saveVipEndDate. The raw cast leaves both element types unchecked, so
 * a mismatch only surfaces later.
 */
final class MinePrivilegeBalanceConsumer implements e.c.b_2 {
    private final MinePrivilegePropsFragment fragment;

    private MinePrivilegeBalanceConsumer(MinePrivilegePropsFragment minePrivilegePropsFragment) {
        this.fragment = minePrivilegePropsFragment;
    }

    public static e.c.b_2 create(MinePrivilegePropsFragment minePrivilegePropsFragment) {
        return new MinePrivilegeBalanceConsumer(minePrivilegePropsFragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.saveVipEndDate((Tuple2) obj);
    }
}
