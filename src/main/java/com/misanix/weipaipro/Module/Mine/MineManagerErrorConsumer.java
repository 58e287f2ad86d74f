package com.misanix.weipaipro.Module.Mine;

/**
 * Errors go to onLoadError here, not to showError as on the other list screens.
 */
final class MineManagerErrorConsumer implements e.c.b_2 {
    private final MineManagerFragment fragment;

    private MineManagerErrorConsumer(MineManagerFragment mineManagerFragment) {
        this.fragment = mineManagerFragment;
    }

    public static e.c.b_2 create(MineManagerFragment mineManagerFragment) {
        return new MineManagerErrorConsumer(mineManagerFragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onLoadError((Throwable) obj);
    }
}
