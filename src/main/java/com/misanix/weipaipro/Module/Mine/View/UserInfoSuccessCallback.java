package com.misanix.weipaipro.Module.Mine.View;

import org.json.JSONObject;
import rx.functions.Action1;

/**
 * Stateless, so one shared instance serves every caller.
 */
final class UserInfoSuccessCallback implements Action1 {
    private static final UserInfoSuccessCallback INSTANCE = new UserInfoSuccessCallback();

    private UserInfoSuccessCallback() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object arg) {
        // A non-null argument that is not a JSONObject throws ClassCastException here.
        UserInfoHeader.ignoreFollowResult((JSONObject) arg);
    }
}
