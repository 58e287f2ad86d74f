package com.misanix.weipaipro.Module.Live.View;

import e.c.b_2;

import org.json.JSONObject;

final class LiveGroupInfoJsonHandler implements b_2 {

    /**
     * Stateless, so one shared instance serves all callers.
     */
    private static final LiveGroupInfoJsonHandler instance = new LiveGroupInfoJsonHandler();

    private LiveGroupInfoJsonHandler() {
    }

    public static b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        // A non-JSONObject argument throws ClassCastException here.
        JSONObject resp = (JSONObject) object;
        LiveGroupView.onInfoJson(resp);
    }
}
