/*
 * Connects a SwipeRefreshLayout pull gesture to MineDefenderFragment.refresh, with one call per
 * onRefresh.
 */
package com.misanix.weipaipro.Module.Mine;

import android.support.v4.widget.SwipeRefreshLayout;

final class MineDefenderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final MineDefenderFragment fragment;

    private MineDefenderRefreshListener(MineDefenderFragment mineDefenderFragment) {
        this.fragment = mineDefenderFragment;
    }

    /**
     * Each call builds a new listener bound to the given fragment, and the private constructor
     * leaves this factory as the only entry point.
     */
    public static SwipeRefreshLayout.OnRefreshListener create(MineDefenderFragment mineDefenderFragment) {
        return new MineDefenderRefreshListener(mineDefenderFragment);
    }

    @Override
    public void onRefresh() {
        this.fragment.refresh();
    }
}
