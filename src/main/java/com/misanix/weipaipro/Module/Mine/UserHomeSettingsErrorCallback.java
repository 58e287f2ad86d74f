/*
 * Stateless error handler that passes each Throwable to the static UserHomeFragment$6.access$4400.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;


final class UserHomeSettingsErrorCallback implements Action1 {
    /**
     * Holds no fields, so instance() always returns this one object.
     */
    private static final UserHomeSettingsErrorCallback INSTANCE = new UserHomeSettingsErrorCallback();

    private UserHomeSettingsErrorCallback() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        UserHomeFragment$6.access$4400((Throwable) throwable);
    }
}
