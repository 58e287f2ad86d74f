/*
 * Hands each emitted JSONObject to saveIntro on the UserEditIntroFragment bound at creation.
 */
package com.misanix.weipaipro.Module.Mine;


import org.json.JSONObject;
import rx.functions.Action1;

final class UserEditIntroSuccessCallback implements Action1 {
    private final UserEditIntroFragment userEditIntroFragment;

    private UserEditIntroSuccessCallback(UserEditIntroFragment userEditIntroFragment) {
        this.userEditIntroFragment = userEditIntroFragment;
    }

    public static Action1 create(UserEditIntroFragment userEditIntroFragment) {
        return new UserEditIntroSuccessCallback(userEditIntroFragment);
    }

    @Override
    public void call(Object json) {
        // The cast requires a JSONObject, and any other type throws ClassCastException before
        // saveIntro runs.
        this.userEditIntroFragment.saveIntro((JSONObject) json);
    }
}
