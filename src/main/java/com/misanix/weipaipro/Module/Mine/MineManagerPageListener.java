package com.misanix.weipaipro.Module.Mine;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * Passes the two int arguments of a straight to MineManagerFragment.onLoadMore, keeping their
 * order. No range checks happen here.
 */
final class MineManagerPageListener implements UltimateRecyclerView.c_2 {
    private final MineManagerFragment fragment;

    private MineManagerPageListener(MineManagerFragment mineManagerFragment) {
        this.fragment = mineManagerFragment;
    }

    public static UltimateRecyclerView.c_2 create(MineManagerFragment mineManagerFragment) {
        return new MineManagerPageListener(mineManagerFragment);
    }

    @Override
    public void a(int i2, int i3) {
        this.fragment.onLoadMore(i2, i3);
    }
}
