package com.misanix.weipaipro.Module.Mine;


/**
 * Sends a load failure to the fragment's showError. A value that is not a Throwable throws
 * ClassCastException.
 */
final class UserHomeFailureCallback implements e.c.b_2 {
    private final UserHomeFragment arg$1;

    private UserHomeFailureCallback(UserHomeFragment userHomeFragment) {
        this.arg$1 = userHomeFragment;
    }

    public static e.c.b_2 create(UserHomeFragment userHomeFragment) {
        return new UserHomeFailureCallback(userHomeFragment);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.showError((Throwable) obj);
    }
}
