/*
 * Stateless singleton error handler that discards any throwable. It is passed as onError for the
 * like request, so a failure leaves the header unchanged instead of raising an RxJava error.
 */
package com.misanix.weipaipro.Module.Attention.View;

import rx.functions.Action1;

final class IgnoreErrorAction implements Action1<Throwable> {

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    private static final IgnoreErrorAction INSTANCE = new IgnoreErrorAction();

    private IgnoreErrorAction() {
    }

    // Errors are ignored.
    @Override
    public void call(Throwable throwable) {
    }
}
