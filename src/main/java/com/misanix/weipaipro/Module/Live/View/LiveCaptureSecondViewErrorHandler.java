package com.misanix.weipaipro.Module.Live.View;

/**
 * Shared, stateless handler that routes through LiveCaptureView$2 rather than LiveCaptureView.
 */
final class LiveCaptureSecondViewErrorHandler implements e.c.b_2 {
    private static final LiveCaptureSecondViewErrorHandler instance;

    private LiveCaptureSecondViewErrorHandler() {
    }

    static {
        instance = new LiveCaptureSecondViewErrorHandler();
    }

    public static e.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        // Non-Throwable arguments fail here with ClassCastException.
        LiveCaptureView$2.access$4400((Throwable) o);
    }
}
