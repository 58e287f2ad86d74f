/*
 * Shared stateless Func1 that sets the retry delay for the IM connect chain in RongSession.
 */
package com.misanix.weipaipro.Model.api;

import java.util.concurrent.TimeUnit;
import rx.functions.Func1;
import rx.Observable;

final class RongRetryDelay implements Func1 {
    private static final RongRetryDelay INSTANCE = new RongRetryDelay();

    private RongRetryDelay() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object throwable) {
        // Ignores the error and maps it to a timer that emits once after five seconds, so
        // retryWhen resubscribes after that pause.
        return Observable.timer(5L, TimeUnit.SECONDS);
    }
}
