/*
 * A stateless Rx Action1 that casts its argument to Throwable and passes it to
 * LiveCaptureView.access$5700; any other argument type fails the cast.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

final class CaptureConfigErrorCallback implements Action1 {
    /**
     * Shared because it holds no state.
     */
    private static final CaptureConfigErrorCallback instance = new CaptureConfigErrorCallback();
    private CaptureConfigErrorCallback() {}
    public static Action1 getInstance() {
        return instance;
    }
    @Override
    public void call(Object throwable) {
        LiveCaptureView.access$5700((Throwable) throwable);
    }
}
