package com.misanix.weipaipro.Module.Mine;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * Paging callback for the privilege props list. Both ints from a reach onLoadMore unchanged and in
 * the same order.
 */
final class MinePrivilegePageListener implements UltimateRecyclerView.c_2 {
    private final MinePrivilegePropsFragment fragment;

    private MinePrivilegePageListener(MinePrivilegePropsFragment minePrivilegePropsFragment) {
        this.fragment = minePrivilegePropsFragment;
    }

    public static UltimateRecyclerView.c_2 create(MinePrivilegePropsFragment minePrivilegePropsFragment) {
        return new MinePrivilegePageListener(minePrivilegePropsFragment);
    }

    @Override
    public void a(int i2, int i3) {
        this.fragment.onLoadMore(i2, i3);
    }
}
