package com.misanix.weipaipro.Module.Mine;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * Hands the two int arguments of loadMore to the fragment's onLoadMore unchanged. Their order is kept, so
 * swapping them would mix up the values.
 */
final class MineCollectionPageListener implements UltimateRecyclerView.OnLoadMoreListener {
    private final MineCollectionFragment fragment;

    private MineCollectionPageListener(MineCollectionFragment mineCollectionFragment) {
        this.fragment = mineCollectionFragment;
    }

    public static UltimateRecyclerView.OnLoadMoreListener create(MineCollectionFragment mineCollectionFragment) {
        return new MineCollectionPageListener(mineCollectionFragment);
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        this.fragment.onLoadMore(itemsCount, maxLastVisiblePosition);
    }
}
