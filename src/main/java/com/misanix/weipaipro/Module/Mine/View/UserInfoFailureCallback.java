package com.misanix.weipaipro.Module.Mine.View;

/**
 * Stateless, so one shared instance serves every caller.
 */
final class UserInfoFailureCallback implements e.c.b_2 {
    private static final UserInfoFailureCallback INSTANCE = new UserInfoFailureCallback();

    private UserInfoFailureCallback() {
    }

    public static e.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object arg) {
        // A non-null argument that is not a Throwable throws ClassCastException here.
        UserInfoHeader.access$5200((Throwable) arg);
    }
}
