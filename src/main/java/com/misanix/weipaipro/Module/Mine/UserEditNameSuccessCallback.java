/*
 * Hands each emitted JSONObject to onNameSaved on the UserEditNameFragment bound at creation.
 */
package com.misanix.weipaipro.Module.Mine;


import org.json.JSONObject;
import rx.functions.Action1;

final class UserEditNameSuccessCallback implements Action1 {
    private final UserEditNameFragment userEditNameFragment;

    private UserEditNameSuccessCallback(UserEditNameFragment userEditNameFragment) {
        this.userEditNameFragment = userEditNameFragment;
    }

    public static Action1 create(UserEditNameFragment userEditNameFragment) {
        return new UserEditNameSuccessCallback(userEditNameFragment);
    }

    @Override
    public void call(Object json) {
        // The cast requires a JSONObject, and any other type throws ClassCastException before
        // onNameSaved runs.
        this.userEditNameFragment.onNameSaved((JSONObject) json);
    }
}
