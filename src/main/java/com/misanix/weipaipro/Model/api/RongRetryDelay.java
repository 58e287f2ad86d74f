package com.misanix.weipaipro.Model.api;

import java.util.concurrent.TimeUnit;

/**
 * Stateless singleton: each error gets the same five-second value, so waits never grow between
 * retries.
 */
final class RongRetryDelay implements e.c.d_2 {
    private static final RongRetryDelay INSTANCE = new RongRetryDelay();

    private RongRetryDelay() {

    }

    public static e.c.d_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object throwable) {
        return e.d_2.a(5L, TimeUnit.SECONDS);
    }
}
