/*
 * Forwards each SwipeRefreshLayout refresh gesture to refresh on the MineFansFragment passed to
 * create.
 */
package com.misanix.weipaipro.Module.Mine;

import android.support.v4.widget.SwipeRefreshLayout;

final class MineFansRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The field is final and set only in the private constructor, so the target fragment cannot
     * change after creation.
     */
    private final MineFansFragment fragment;

    private MineFansRefreshListener(MineFansFragment mineFansFragment) {
        this.fragment = mineFansFragment;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(MineFansFragment mineFansFragment) {
        return new MineFansRefreshListener(mineFansFragment);
    }

    @Override
    public void onRefresh() {
        this.fragment.refresh();
    }
}
