package com.misanix.weipaipro.Module.Live.View;

import org.json.JSONObject;

final class LiveUserCardSuccessCallbackB implements e.c.b_2 {

    /**
     * Holds no captured state, so one instance is reused for every JSONObject result.
     */
    private static final LiveUserCardSuccessCallbackB INSTANCE = new LiveUserCardSuccessCallbackB();

    private LiveUserCardSuccessCallbackB() {}

    public static e.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        LiveUserCardPopupView.access$6300((JSONObject) o);
    }
}
