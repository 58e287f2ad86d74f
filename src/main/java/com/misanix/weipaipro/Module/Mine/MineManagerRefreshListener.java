/*
 * Swipe-to-refresh listener that calls refreshData, not refresh, on the MineManagerFragment given
 * to create.
 */
package com.misanix.weipaipro.Module.Mine;

import android.support.v4.widget.SwipeRefreshLayout;

final class MineManagerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final MineManagerFragment fragment;

    private MineManagerRefreshListener(MineManagerFragment mineManagerFragment) {
        this.fragment = mineManagerFragment;
    }

    /**
     * Each call returns a new listener, and the private constructor leaves this factory as the
     * only way to create one.
     */
    public static SwipeRefreshLayout.OnRefreshListener create(MineManagerFragment mineManagerFragment) {
        return new MineManagerRefreshListener(mineManagerFragment);
    }

    @Override
    public void onRefresh() {
        this.fragment.refreshData();
    }
}
