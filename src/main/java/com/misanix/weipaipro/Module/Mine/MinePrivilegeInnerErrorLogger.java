/*
 * Stateless Action1 that passes each Throwable to the static
 * MinePrivilegePropsFragment$2$1.access$4400.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;

final class MinePrivilegeInnerErrorLogger implements Action1 {
    /**
     * It is built once at class load, and getInstance hands out this one object on every call.
     */
    private static final MinePrivilegeInnerErrorLogger instance = new MinePrivilegeInnerErrorLogger();

    private MinePrivilegeInnerErrorLogger() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        MinePrivilegePropsFragment$2$1.access$4400((Throwable) throwable);
    }
}
