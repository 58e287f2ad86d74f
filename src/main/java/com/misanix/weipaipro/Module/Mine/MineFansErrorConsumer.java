/*
 * Routes each Throwable from an RxJava stream to showError on the bound MineFansFragment.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;

final class MineFansErrorConsumer implements Action1 {
    /**
     * The fragment is set once through create, and every call reaches this same fragment.
     */
    private final MineFansFragment fragment;

    private MineFansErrorConsumer(MineFansFragment mineFansFragment) {
        this.fragment = mineFansFragment;
    }

    public static Action1 create(MineFansFragment mineFansFragment) {
        return new MineFansErrorConsumer(mineFansFragment);
    }

    @Override
    public void call(Object throwable) {
        this.fragment.showError((Throwable) throwable);
    }
}
