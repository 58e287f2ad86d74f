package com.misanix.weipaipro.Module.Mine.View;

import org.json.JSONObject;

/**
 * Stateless, so one shared instance serves every caller.
 */
final class UserInfoDataCallback implements e.c.b_2 {
    private static final UserInfoDataCallback INSTANCE = new UserInfoDataCallback();

    private UserInfoDataCallback() {
    }

    public static e.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object arg) {
        // A non-null argument that is not a JSONObject throws ClassCastException here.
        UserInfoHeader.access$5700((JSONObject) arg);
    }
}
