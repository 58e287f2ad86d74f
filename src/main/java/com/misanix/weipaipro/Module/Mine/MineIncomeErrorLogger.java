/*
 * Shared, stateless error callback that passes each Throwable to the static
 * MineIncomeFragment.access$5700.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;

final class MineIncomeErrorLogger implements Action1 {
    /**
     * A single instance is built at class load and returned by every getInstance call.
     */
    private static final MineIncomeErrorLogger instance = new MineIncomeErrorLogger();

    private MineIncomeErrorLogger() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        MineIncomeFragment.access$5700((Throwable) throwable);
    }
}
