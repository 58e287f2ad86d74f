/*
 * Calls MineFansFragment.onLoadFinished with the boolean captured at creation, followed by each
 * emitted Boolean.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;

final class MineFansFlagConsumer implements Action1 {
    private final MineFansFragment fragment;
    private final boolean flag;

    private MineFansFlagConsumer(MineFansFragment mineFansFragment, boolean flag) {
        this.fragment = mineFansFragment;
        this.flag = flag;
    }

    public static Action1 create(MineFansFragment mineFansFragment, boolean flag) {
        return new MineFansFlagConsumer(mineFansFragment, flag);
    }

    @Override
    public void call(Object hasMore) {
        // For example, create(fragment, true) followed by an emitted false calls
        // onLoadFinished(true, false).
        this.fragment.onLoadFinished(this.flag, (Boolean) hasMore);
    }
}
