/*
 * An error callback bound to one MineCollectionFragment, which passes each Throwable to that
 * fragment's showError.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;

final class MineCollectionErrorConsumer implements Action1 {
    private final MineCollectionFragment fragment;

    private MineCollectionErrorConsumer(MineCollectionFragment mineCollectionFragment) {
        this.fragment = mineCollectionFragment;
    }

    public static Action1 create(MineCollectionFragment mineCollectionFragment) {
        return new MineCollectionErrorConsumer(mineCollectionFragment);
    }

    @Override
    public void call(Object throwable) {
        // A value that is not a Throwable fails the cast with ClassCastException before showError
        // runs.
        this.fragment.showError((Throwable) throwable);
    }
}
