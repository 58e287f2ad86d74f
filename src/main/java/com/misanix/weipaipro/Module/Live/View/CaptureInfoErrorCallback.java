/*
 * A stateless Rx Action1 that casts its argument to Throwable and passes it to
 * LiveCaptureView.access$6100; any other type fails the cast.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

final class CaptureInfoErrorCallback implements Action1 {
    /**
     * Shared because it holds no state.
     */
    private static final CaptureInfoErrorCallback instance  = new CaptureInfoErrorCallback();
    public static Action1 getInstance() {
        return instance;
    }
    private CaptureInfoErrorCallback() {}
    @Override
    public void call(Object throwable) {
        LiveCaptureView.access$6100((Throwable) throwable);
    }
}
