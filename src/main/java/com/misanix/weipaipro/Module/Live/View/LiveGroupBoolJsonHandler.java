/*
 * Rx action that casts each emission to JSONObject and calls handleImMessage on the LiveGroupView
 * given to create. The boolean captured at construction goes first and the response second, so one
 * instance always reports the same flag.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

import org.json.JSONObject;

final class LiveGroupBoolJsonHandler implements Action1 {
    private final LiveGroupView view;
    private final boolean flag;

    private LiveGroupBoolJsonHandler(LiveGroupView view, boolean flag) {
        this.view = view;
        this.flag = flag;
    }

    public static Action1 create(LiveGroupView view, boolean flag) {
        return new LiveGroupBoolJsonHandler(view, flag);
    }

    @Override
    public void call(Object object) {
        JSONObject resp = (JSONObject) object;
        this.view.handleImMessage(flag, resp);
    }
}
