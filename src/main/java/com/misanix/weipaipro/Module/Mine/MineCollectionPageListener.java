package com.misanix.weipaipro.Module.Mine;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * Hands the two int arguments of a to the fragment's onLoadMore unchanged. Their order is kept, so
 * swapping them would mix up the values.
 */
final class MineCollectionPageListener implements UltimateRecyclerView.c_2 {
    private final MineCollectionFragment fragment;

    private MineCollectionPageListener(MineCollectionFragment mineCollectionFragment) {
        this.fragment = mineCollectionFragment;
    }

    public static UltimateRecyclerView.c_2 create(MineCollectionFragment mineCollectionFragment) {
        return new MineCollectionPageListener(mineCollectionFragment);
    }

    @Override
    public void a(int i2, int i3) {
        this.fragment.onLoadMore(i2, i3);
    }
}
