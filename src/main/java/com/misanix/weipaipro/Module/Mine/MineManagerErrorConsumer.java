/*
 * An error callback that passes each Throwable to onLoadError on the MineManagerFragment captured
 * by create.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;

final class MineManagerErrorConsumer implements Action1 {
    private final MineManagerFragment fragment;

    private MineManagerErrorConsumer(MineManagerFragment mineManagerFragment) {
        this.fragment = mineManagerFragment;
    }

    public static Action1 create(MineManagerFragment mineManagerFragment) {
        return new MineManagerErrorConsumer(mineManagerFragment);
    }

    @Override
    public void call(Object throwable) {
        // The call runs on whatever thread the stream delivers errors on, because this class does
        // no thread switching.
        this.fragment.onLoadError((Throwable) throwable);
    }
}
