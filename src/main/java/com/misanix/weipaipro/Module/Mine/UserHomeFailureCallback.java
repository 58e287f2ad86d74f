package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;


/**
 * Sends a load failure to the fragment's showError. A value that is not a Throwable throws
 * ClassCastException.
 */
final class UserHomeFailureCallback implements Action1 {
    private final UserHomeFragment arg$1;

    private UserHomeFailureCallback(UserHomeFragment userHomeFragment) {
        this.arg$1 = userHomeFragment;
    }

    public static Action1 create(UserHomeFragment userHomeFragment) {
        return new UserHomeFailureCallback(userHomeFragment);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.showError((Throwable) obj);
    }
}
