/*
 * Single shared, stateless Rx error action: each emitted error is cast to Throwable and passed to
 * the static LiveTaskPopupView.access$5700, so one INSTANCE serves every subscription.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

final class LiveTaskErrorHandler implements Action1 {

    private static final LiveTaskErrorHandler INSTANCE = new LiveTaskErrorHandler();

    private LiveTaskErrorHandler() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        LiveTaskPopupView.access$5700((Throwable) throwable);
    }
}
