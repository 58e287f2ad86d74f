package com.misanix.weipaipro.Module.Mine;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;


/**
 * Forwards load-more requests to onLoadMore on the fragment, keeping both integer arguments and
 * their order unchanged.
 */
final class MineAttentionScrollCallback implements UltimateRecyclerView.OnLoadMoreListener {
    private final MineAttentionFragment arg$1;

    private MineAttentionScrollCallback(MineAttentionFragment mineAttentionFragment) {
        this.arg$1 = mineAttentionFragment;
    }

    public static UltimateRecyclerView.OnLoadMoreListener create(MineAttentionFragment mineAttentionFragment) {
        return new MineAttentionScrollCallback(mineAttentionFragment);
    }

    @Override
    public void loadMore(int i, int i2) {
        this.arg$1.onLoadMore(i, i2);
    }
}
