/*
 * Routes each RxJava error to showError on the UserHomeFragment bound at creation.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;


final class UserHomeFailureCallback implements Action1 {
    private final UserHomeFragment userHomeFragment;

    private UserHomeFailureCallback(UserHomeFragment userHomeFragment) {
        this.userHomeFragment = userHomeFragment;
    }

    public static Action1 create(UserHomeFragment userHomeFragment) {
        return new UserHomeFailureCallback(userHomeFragment);
    }

    @Override
    public void call(Object throwable) {
        // The value must be a Throwable, or the cast throws ClassCastException.
        this.userHomeFragment.showError((Throwable) throwable);
    }
}
