package com.misanix.weipaipro.Module.Live.View;

/**
 * Stateless singleton; the emitted value must be a Throwable.
 */
final class CaptureInfoErrorCallback implements e.c.b_2 {
    private static final CaptureInfoErrorCallback instance  = new CaptureInfoErrorCallback();
    public static e.c.b_2 getInstance() {
        return instance;
    }
    private CaptureInfoErrorCallback() {}
    @Override
    public void call(Object o) {
        LiveCaptureView.access$6100((Throwable) o);
    }
}
