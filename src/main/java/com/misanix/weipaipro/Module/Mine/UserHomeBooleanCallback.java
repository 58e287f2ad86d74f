/*
 * Passes each emitted Boolean to UserHomeFragment.onLoaded along with the refresh flag fixed at
 * creation.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;


final class UserHomeBooleanCallback implements Action1 {
    private final UserHomeFragment userHomeFragment;
    /**
     * Set once by create and sent unchanged with every emitted value.
     */
    private final boolean refresh;

    private UserHomeBooleanCallback(UserHomeFragment userHomeFragment, boolean refresh) {
        this.userHomeFragment = userHomeFragment;
        this.refresh = refresh;
    }

    public static Action1 create(UserHomeFragment userHomeFragment, boolean refresh) {
        return new UserHomeBooleanCallback(userHomeFragment, refresh);
    }

    @Override
    public void call(Object hasMore) {
        // A value that is not a Boolean throws ClassCastException.
        this.userHomeFragment.onLoaded(this.refresh, (Boolean) hasMore);
    }
}
