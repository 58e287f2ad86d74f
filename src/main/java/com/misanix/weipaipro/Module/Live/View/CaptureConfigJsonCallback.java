package com.misanix.weipaipro.Module.Live.View;

import org.json.JSONObject;

/**
 * Stateless singleton; passes the emitted JSONObject to LiveCaptureView.access$5800.
 */
final class CaptureConfigJsonCallback implements e.c.b_2 {
    private static final CaptureConfigJsonCallback instance = new CaptureConfigJsonCallback();
    private CaptureConfigJsonCallback() {}
    public static e.c.b_2 getInstance() {
        return instance;
    }
    @Override
    public void call(Object o) {
        LiveCaptureView.access$5800((JSONObject) o);
    }
}
