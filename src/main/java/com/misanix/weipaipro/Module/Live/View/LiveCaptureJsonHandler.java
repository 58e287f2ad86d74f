package com.misanix.weipaipro.Module.Live.View;

import org.json.JSONObject;

/**
 * Holds no state; the single instance created at class load is shared.
 */
final class LiveCaptureJsonHandler implements e.c.b_2 {
    private static final LiveCaptureJsonHandler instance;

    static {
        instance = new LiveCaptureJsonHandler();
    }

    private LiveCaptureJsonHandler() {
    }

    public static e.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        // A non-JSONObject argument fails the cast with ClassCastException.
        LiveCaptureView$2.access$5200((JSONObject) o);
    }
}
