/*
 * Acts as an RxJava success action that hands each emitted item, cast to JSONObject, to the static
 * LiveCaptureView$2.access$5200.
 */
package com.misanix.weipaipro.Module.Live.View;

import org.json.JSONObject;
import rx.functions.Action1;

final class LiveCaptureJsonHandler implements Action1 {
    private static final LiveCaptureJsonHandler instance;

    static {
        instance = new LiveCaptureJsonHandler();
    }

    private LiveCaptureJsonHandler() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object result) {
        // A non-JSONObject item throws ClassCastException here, before access$5200 runs.
        LiveCaptureView$2.access$5200((JSONObject) result);
    }
}
