package com.misanix.weipaipro.Module.Mine;


import org.json.JSONObject;

/**
 * Passes the JSON reply of a name save to onNameSaved. A value that is not a JSONObject or null
 * throws ClassCastException.
 */
final class UserEditNameSuccessCallback implements e.c.b_2 {
    private final UserEditNameFragment arg$1;

    private UserEditNameSuccessCallback(UserEditNameFragment userEditNameFragment) {
        this.arg$1 = userEditNameFragment;
    }

    public static e.c.b_2 create(UserEditNameFragment userEditNameFragment) {
        return new UserEditNameSuccessCallback(userEditNameFragment);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onNameSaved((JSONObject) obj);
    }
}
