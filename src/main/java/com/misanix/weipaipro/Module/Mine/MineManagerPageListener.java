package com.misanix.weipaipro.Module.Mine;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * Passes the two int arguments of loadMore straight to MineManagerFragment.onLoadMore, keeping their
 * order. No range checks happen here.
 */
final class MineManagerPageListener implements UltimateRecyclerView.OnLoadMoreListener {
    private final MineManagerFragment fragment;

    private MineManagerPageListener(MineManagerFragment mineManagerFragment) {
        this.fragment = mineManagerFragment;
    }

    public static UltimateRecyclerView.OnLoadMoreListener create(MineManagerFragment mineManagerFragment) {
        return new MineManagerPageListener(mineManagerFragment);
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        this.fragment.onLoadMore(itemsCount, maxLastVisiblePosition);
    }
}
