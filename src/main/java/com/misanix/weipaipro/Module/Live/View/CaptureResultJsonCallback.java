package com.misanix.weipaipro.Module.Live.View;

import org.json.JSONObject;

/**
 * Stateless singleton; passes the emitted JSONObject to LiveCaptureView.access$5200.
 */
final class CaptureResultJsonCallback implements e.c.b_2 {
    private static final CaptureResultJsonCallback instance = new CaptureResultJsonCallback();
    private CaptureResultJsonCallback() {}
    public static e.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        LiveCaptureView.access$5200((JSONObject) o);
    }
}
