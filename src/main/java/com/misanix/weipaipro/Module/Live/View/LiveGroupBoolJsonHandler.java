package com.misanix.weipaipro.Module.Live.View;

import e.c.b_2;

import org.json.JSONObject;

/**
 * Carries the flag given at creation into every handleImMessage call with the JSONObject response.
 */
final class LiveGroupBoolJsonHandler implements b_2 {
    private final LiveGroupView view;
    private final boolean flag;

    private LiveGroupBoolJsonHandler(LiveGroupView view, boolean flag) {
        this.view = view;
        this.flag = flag;
    }

    public static b_2 create(LiveGroupView view, boolean flag) {
        return new LiveGroupBoolJsonHandler(view, flag);
    }

    @Override
    public void call(Object object) {
        JSONObject resp = (JSONObject) object;
        this.view.handleImMessage(flag, resp);
    }
}
