package com.misanix.weipaipro.Module.Live.View;

/**
 * Stateless singleton; casts the emitted value to Throwable, which throws for other types.
 */
final class CaptureConfigErrorCallback implements e.c.b_2 {
    private static final CaptureConfigErrorCallback instance = new CaptureConfigErrorCallback();
    private CaptureConfigErrorCallback() {}
    public static e.c.b_2 getInstance() {
        return instance;
    }
    @Override
    public void call(Object o) {
        LiveCaptureView.access$5700((Throwable) o);
    }
}
