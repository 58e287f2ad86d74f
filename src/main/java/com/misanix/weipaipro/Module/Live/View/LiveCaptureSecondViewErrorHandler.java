/*
 * Forwards RxJava errors, cast to Throwable, to LiveCaptureView$2.access$4400. This is a different
 * class from the one LiveCaptureErrorHandler targets, although the accessor name is the same.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

final class LiveCaptureSecondViewErrorHandler implements Action1 {
    private static final LiveCaptureSecondViewErrorHandler instance;

    private LiveCaptureSecondViewErrorHandler() {
    }

    static {
        // Built eagerly; with no fields, one instance serves every subscription.
        instance = new LiveCaptureSecondViewErrorHandler();
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        LiveCaptureView$2.access$4400((Throwable) throwable);
    }
}
