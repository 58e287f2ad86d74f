package com.misanix.weipaipro.Module.Live.View;

import org.json.JSONObject;

/**
 * Stateless singleton; passes the emitted JSONObject to LiveCaptureView.access$6200.
 */
final class CaptureInfoJsonCallback implements e.c.b_2 {
    private static final CaptureInfoJsonCallback instance = new CaptureInfoJsonCallback();
    private CaptureInfoJsonCallback() {}
    public static e.c.b_2 getInstance() {
        return instance;
    }
    @Override
    public void call(Object o) {
        LiveCaptureView.access$6200((JSONObject) o);
    }
}
