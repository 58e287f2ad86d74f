/*
 * Forwards UltimateRecyclerView load-more events to UserHomeFragment.onLoadMore with both counts
 * unchanged.
 */
package com.misanix.weipaipro.Module.Mine;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;


final class UserHomeScrollCallback implements UltimateRecyclerView.OnLoadMoreListener {
    private final UserHomeFragment userHomeFragment;

    private UserHomeScrollCallback(UserHomeFragment userHomeFragment) {
        this.userHomeFragment = userHomeFragment;
    }

    public static UltimateRecyclerView.OnLoadMoreListener create(UserHomeFragment userHomeFragment) {
        return new UserHomeScrollCallback(userHomeFragment);
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        // itemsCount and maxLastVisiblePosition come straight from the recycler view, with no
        // check or adjustment here.
        this.userHomeFragment.onLoadMore(itemsCount, maxLastVisiblePosition);
    }
}
