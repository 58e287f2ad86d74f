/*
 * Stateless success handler that passes each emitted JSONObject to the static
 * UserHomeFragment$6.access$5200.
 */
package com.misanix.weipaipro.Module.Mine;


import org.json.JSONObject;
import rx.functions.Action1;

final class UserHomeSettingsSuccessCallback implements Action1 {
    /**
     * One shared instance is enough because nothing is stored between calls.
     */
    private static final UserHomeSettingsSuccessCallback INSTANCE = new UserHomeSettingsSuccessCallback();

    private UserHomeSettingsSuccessCallback() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object json) {
        // A value that is not a JSONObject throws ClassCastException.
        UserHomeFragment$6.access$5200((JSONObject) json);
    }
}
