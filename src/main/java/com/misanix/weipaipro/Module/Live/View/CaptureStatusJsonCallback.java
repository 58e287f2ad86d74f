package com.misanix.weipaipro.Module.Live.View;

import org.json.JSONObject;

/**
 * Stateless singleton; passes the emitted JSONObject to LiveCaptureView.access$6000.
 */
final class CaptureStatusJsonCallback implements e.c.b_2 {
    private static final CaptureStatusJsonCallback instance = new CaptureStatusJsonCallback();
    private CaptureStatusJsonCallback() {}
    public static e.c.b_2 getInstance() {
        return instance;
    }
    @Override
    public void call(Object o) {
        LiveCaptureView.access$6000((JSONObject) o);
    }
}
