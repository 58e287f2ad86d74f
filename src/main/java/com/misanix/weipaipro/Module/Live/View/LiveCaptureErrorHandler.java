package com.misanix.weipaipro.Module.Live.View;

/**
 * Holds no state, so one shared instance serves every caller.
 */
final class LiveCaptureErrorHandler implements e.c.b_2 {
    private static final LiveCaptureErrorHandler instance;

    static {
        instance = new LiveCaptureErrorHandler();
    }

    private LiveCaptureErrorHandler() {
    }

    public static e.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        // Anything other than a Throwable fails this cast with ClassCastException.
        LiveCaptureView.access$4400((Throwable) o);
    }
}
