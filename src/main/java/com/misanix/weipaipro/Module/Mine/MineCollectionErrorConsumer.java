package com.misanix.weipaipro.Module.Mine;

/**
 * A received Throwable is routed to showError. Any other non-null type fails the cast with
 * ClassCastException.
 */
final class MineCollectionErrorConsumer implements e.c.b_2 {
    private final MineCollectionFragment fragment;

    private MineCollectionErrorConsumer(MineCollectionFragment mineCollectionFragment) {
        this.fragment = mineCollectionFragment;
    }

    public static e.c.b_2 create(MineCollectionFragment mineCollectionFragment) {
        return new MineCollectionErrorConsumer(mineCollectionFragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.showError((Throwable) obj);
    }
}
