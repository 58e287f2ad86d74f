/*
 * Swipe-to-refresh listener that calls refresh on the MineCollectionFragment given to create, once
 * for each pull gesture.
 */
package com.misanix.weipaipro.Module.Mine;

import android.support.v4.widget.SwipeRefreshLayout;

final class MineCollectionRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final MineCollectionFragment fragment;

    private MineCollectionRefreshListener(MineCollectionFragment mineCollectionFragment) {
        this.fragment = mineCollectionFragment;
    }

    /**
     * Each call returns a new listener, and since the constructor is private, this factory is the
     * only way to build one.
     */
    public static SwipeRefreshLayout.OnRefreshListener create(MineCollectionFragment mineCollectionFragment) {
        return new MineCollectionRefreshListener(mineCollectionFragment);
    }

    @Override
    public void onRefresh() {
        this.fragment.refresh();
    }
}
