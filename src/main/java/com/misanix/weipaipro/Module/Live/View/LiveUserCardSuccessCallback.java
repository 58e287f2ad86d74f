package com.misanix.weipaipro.Module.Live.View;

import org.json.JSONObject;

final class LiveUserCardSuccessCallback implements e.c.b_2 {

    /**
     * Holds no captured state, so one instance is reused for every JSONObject result.
     */
    private static final LiveUserCardSuccessCallback INSTANCE = new LiveUserCardSuccessCallback();

    private LiveUserCardSuccessCallback() {}

    public static e.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        LiveUserCardPopupView.access$5900((JSONObject) o);
    }
}
