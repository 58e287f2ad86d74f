/*
 * Shared stateless Func1 that sets the retry delay for the TIM login chain in TimSession.
 */
package com.misanix.weipaipro.Model.api;

import java.util.concurrent.TimeUnit;
import rx.functions.Func1;
import rx.Observable;

final class TimRetryDelay implements Func1 {
    private static final TimRetryDelay INSTANCE = new TimRetryDelay();

    private TimRetryDelay() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object throwable) {
        // Each error is replaced by a single five-second timer, so retryWhen resubscribes,
        // refetching the token, five seconds after every failure with no limit.
        return Observable.timer(5L, TimeUnit.SECONDS);
    }
}
