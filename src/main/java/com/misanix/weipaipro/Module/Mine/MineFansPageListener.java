package com.misanix.weipaipro.Module.Mine;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * Forwards the two int arguments of loadMore to MineFansFragment.onLoadMore in the order received,
 * without checking their range.
 */
final class MineFansPageListener implements UltimateRecyclerView.OnLoadMoreListener {
    private final MineFansFragment fragment;

    private MineFansPageListener(MineFansFragment mineFansFragment) {
        this.fragment = mineFansFragment;
    }

    public static UltimateRecyclerView.OnLoadMoreListener create(MineFansFragment mineFansFragment) {
        return new MineFansPageListener(mineFansFragment);
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        this.fragment.onLoadMore(itemsCount, maxLastVisiblePosition);
    }
}
