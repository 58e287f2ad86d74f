/*
 * Stateless error handler that passes each Throwable to the static
 * UserHomeFragment.logProfileError.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;


final class UserHomeLoadErrorCallback implements Action1 {
    /**
     * Keeps no state, so one shared instance serves all subscriptions.
     */
    private static final UserHomeLoadErrorCallback INSTANCE = new UserHomeLoadErrorCallback();

    private UserHomeLoadErrorCallback() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        UserHomeFragment.logProfileError((Throwable) throwable);
    }
}
