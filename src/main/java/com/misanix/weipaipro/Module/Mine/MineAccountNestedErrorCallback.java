/*
 * Stateless RxJava error handler that passes each Throwable to the static
 * MineAccountFragment$1$1$1.access$4400.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;


final class MineAccountNestedErrorCallback implements Action1 {
    /**
     * Holds no fields, so one shared instance serves every subscription.
     */
    private static final MineAccountNestedErrorCallback INSTANCE = new MineAccountNestedErrorCallback();

    private MineAccountNestedErrorCallback() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        MineAccountFragment$1$1$1.access$4400((Throwable) throwable);
    }
}
