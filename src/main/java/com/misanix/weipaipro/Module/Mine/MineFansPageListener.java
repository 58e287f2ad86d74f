package com.misanix.weipaipro.Module.Mine;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * Forwards the two int arguments of a to MineFansFragment.onLoadMore in the order received,
 * without checking their range.
 */
final class MineFansPageListener implements UltimateRecyclerView.c_2 {
    private final MineFansFragment fragment;

    private MineFansPageListener(MineFansFragment mineFansFragment) {
        this.fragment = mineFansFragment;
    }

    public static UltimateRecyclerView.c_2 create(MineFansFragment mineFansFragment) {
        return new MineFansPageListener(mineFansFragment);
    }

    @Override
    public void a(int i2, int i3) {
        this.fragment.onLoadMore(i2, i3);
    }
}
