/*
 * Implements MineManagerAdapter.OnManagerChangeListener so that each onManagerChanged callback
 * from the adapter triggers reloadData on the bound MineManagerFragment.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.Module.Mine.Adapter.MineManagerAdapter;

final class MineManagerItemListener implements MineManagerAdapter.OnManagerChangeListener {
    private final MineManagerFragment fragment;

    private MineManagerItemListener(MineManagerFragment mineManagerFragment) {
        this.fragment = mineManagerFragment;
    }

    public static MineManagerAdapter.OnManagerChangeListener create(MineManagerFragment mineManagerFragment) {
        return new MineManagerItemListener(mineManagerFragment);
    }

    @Override
    public void onManagerChanged() {
        // Because onManagerChanged carries no arguments, reloadData gets no detail about what
        // changed.
        this.fragment.reloadData();
    }
}
