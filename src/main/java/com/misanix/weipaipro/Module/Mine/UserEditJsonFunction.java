package com.misanix.weipaipro.Module.Mine;

import org.json.JSONObject;

/**
 * Returns whatever access$5700 produces from the JSONObject. One shared instance is used, and it
 * holds no state.
 */
final class UserEditJsonFunction implements e.c.d_2 {
    private static final UserEditJsonFunction instance = new UserEditJsonFunction();

    private UserEditJsonFunction() {
    }

    public static e.c.d_2 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return UserEditFragment.access$5700((JSONObject) obj);
    }
}
