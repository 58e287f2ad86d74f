/*
 * Stateless RxJava error callback that passes each Throwable to the static
 * MineAccountFragment.access$5200.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;

final class MineAccountErrorLogger implements Action1 {
    /**
     * It is created once at class load, and getInstance always returns this one shared object.
     */
    private static final MineAccountErrorLogger instance = new MineAccountErrorLogger();

    private MineAccountErrorLogger() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        MineAccountFragment.access$5200((Throwable) throwable);
    }
}
