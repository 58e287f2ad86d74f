/*
 * Forwards UltimateRecyclerView load-more events to MineAttentionFragment.onLoadMore and passes
 * both arguments through unchanged, so the fragment alone decides whether and what to fetch.
 */
package com.misanix.weipaipro.Module.Mine;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;


final class MineAttentionScrollCallback implements UltimateRecyclerView.OnLoadMoreListener {
    private final MineAttentionFragment mineAttentionFragment;

    private MineAttentionScrollCallback(MineAttentionFragment mineAttentionFragment) {
        this.mineAttentionFragment = mineAttentionFragment;
    }

    public static UltimateRecyclerView.OnLoadMoreListener create(MineAttentionFragment mineAttentionFragment) {
        return new MineAttentionScrollCallback(mineAttentionFragment);
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        // itemsCount and maxLastVisiblePosition come straight from the recycler view, with no
        // check or adjustment here.
        this.mineAttentionFragment.onLoadMore(itemsCount, maxLastVisiblePosition);
    }
}
