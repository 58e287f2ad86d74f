package com.misanix.weipaipro.Module.Mine;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * Paging callback for the privilege props list. Both ints from loadMore reach onLoadMore unchanged and in
 * the same order.
 */
final class MinePrivilegePageListener implements UltimateRecyclerView.OnLoadMoreListener {
    private final MinePrivilegePropsFragment fragment;

    private MinePrivilegePageListener(MinePrivilegePropsFragment minePrivilegePropsFragment) {
        this.fragment = minePrivilegePropsFragment;
    }

    public static UltimateRecyclerView.OnLoadMoreListener create(MinePrivilegePropsFragment minePrivilegePropsFragment) {
        return new MinePrivilegePageListener(minePrivilegePropsFragment);
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        this.fragment.onLoadMore(itemsCount, maxLastVisiblePosition);
    }
}
