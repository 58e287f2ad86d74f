package com.misanix.weipaipro.Module.Live.View;

/**
 * Stateless singleton; the emitted value must be a Throwable.
 */
final class CaptureErrorCallback implements e.c.b_2 {
    private static final CaptureErrorCallback instance = new CaptureErrorCallback();
    private CaptureErrorCallback() {}
    public static e.c.b_2 getInstance() {
        return instance;
    }
    @Override
    public void call(Object o) {
        LiveCaptureView.access$5900((Throwable) o);
    }
}
