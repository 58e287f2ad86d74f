/*
 * Stateless error callback that passes each Throwable to the static
 * MinePrivilegePropsFragment.access$5200.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;

final class MinePrivilegeErrorLogger implements Action1 {
    /**
     * There is one instance, created at class load and shared by all getInstance callers.
     */
    private static final MinePrivilegeErrorLogger instance = new MinePrivilegeErrorLogger();

    private MinePrivilegeErrorLogger() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        MinePrivilegePropsFragment.access$5200((Throwable) throwable);
    }
}
