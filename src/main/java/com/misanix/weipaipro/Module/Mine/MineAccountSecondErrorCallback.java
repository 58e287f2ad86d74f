/*
 * Stateless RxJava error handler that forwards each Throwable to the static
 * MineAccountFragment$2.access$4400.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;


final class MineAccountSecondErrorCallback implements Action1 {
    /**
     * No state is held, so instance() always returns this same object.
     */
    private static final MineAccountSecondErrorCallback INSTANCE = new MineAccountSecondErrorCallback();

    private MineAccountSecondErrorCallback() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        MineAccountFragment$2.access$4400((Throwable) throwable);
    }
}
