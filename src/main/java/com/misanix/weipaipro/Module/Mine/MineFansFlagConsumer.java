package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;

/**
 * The boolean is captured once at creation. Every later call passes that same value before the
 * received Boolean.
 */
final class MineFansFlagConsumer implements Action1 {
    private final MineFansFragment fragment;
    private final boolean flag;

    private MineFansFlagConsumer(MineFansFragment mineFansFragment, boolean z) {
        this.fragment = mineFansFragment;
        this.flag = z;
    }

    public static Action1 create(MineFansFragment mineFansFragment, boolean z) {
        return new MineFansFlagConsumer(mineFansFragment, z);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onLoadFinished(this.flag, (Boolean) obj);
    }
}
