/*
 * A stateless Rx Action1 that casts each emitted item to a JSONObject and passes it to
 * LiveCaptureView.access$6000; any other type fails the cast.
 */
package com.misanix.weipaipro.Module.Live.View;

import org.json.JSONObject;
import rx.functions.Action1;

final class CaptureStatusJsonCallback implements Action1 {
    /**
     * Shared because it holds no state.
     */
    private static final CaptureStatusJsonCallback instance = new CaptureStatusJsonCallback();
    private CaptureStatusJsonCallback() {}
    public static Action1 getInstance() {
        return instance;
    }
    @Override
    public void call(Object result) {
        LiveCaptureView.access$6000((JSONObject) result);
    }
}
