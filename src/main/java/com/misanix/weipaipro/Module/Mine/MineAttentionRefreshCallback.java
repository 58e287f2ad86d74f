/*
 * Turns each SwipeRefreshLayout pull-to-refresh gesture into a call to refresh on the
 * MineAttentionFragment bound at creation.
 */
package com.misanix.weipaipro.Module.Mine;

import android.support.v4.widget.SwipeRefreshLayout;


final class MineAttentionRefreshCallback implements SwipeRefreshLayout.OnRefreshListener {
    private final MineAttentionFragment mineAttentionFragment;

    private MineAttentionRefreshCallback(MineAttentionFragment mineAttentionFragment) {
        this.mineAttentionFragment = mineAttentionFragment;
    }

    /**
     * Returns a new listener on every call, each tied to the fragment passed in.
     */
    public static SwipeRefreshLayout.OnRefreshListener create(MineAttentionFragment mineAttentionFragment) {
        return new MineAttentionRefreshCallback(mineAttentionFragment);
    }

    @Override
    public void onRefresh() {
        // Runs once for each refresh gesture the layout reports.
        this.mineAttentionFragment.refresh();
    }
}
