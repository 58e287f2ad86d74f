/*
 * Routes RxJava error notifications to LiveCaptureView's static access$4400, casting the untyped
 * Action1 argument to Throwable.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

final class LiveCaptureErrorHandler implements Action1 {
    private static final LiveCaptureErrorHandler instance;

    static {
        // The class has no fields, so this one eagerly built instance is shared by every
        // getInstance caller.
        instance = new LiveCaptureErrorHandler();
    }

    private LiveCaptureErrorHandler() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        LiveCaptureView.access$4400((Throwable) throwable);
    }
}
