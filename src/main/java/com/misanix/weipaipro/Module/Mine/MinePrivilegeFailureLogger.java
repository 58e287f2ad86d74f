/*
 * Forwards each Throwable to the static MinePrivilegePropsFragment.access$5800 and holds no state,
 * so a single instance serves all callers.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;

final class MinePrivilegeFailureLogger implements Action1 {
    private static final MinePrivilegeFailureLogger instance = new MinePrivilegeFailureLogger();

    private MinePrivilegeFailureLogger() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        // An item that is not a Throwable throws ClassCastException before access$5800 runs.
        MinePrivilegePropsFragment.access$5800((Throwable) throwable);
    }
}
