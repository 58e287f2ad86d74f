/*
 * Stateless error callback that hands each Throwable to the static
 * MineSettingFragment$3.access$4400.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;

final class MineSettingErrorLogger implements Action1 {
    /**
     * It is created once at class load and returned by every getInstance call.
     */
    private static final MineSettingErrorLogger instance = new MineSettingErrorLogger();

    private MineSettingErrorLogger() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        MineSettingFragment$3.access$4400((Throwable) throwable);
    }
}
