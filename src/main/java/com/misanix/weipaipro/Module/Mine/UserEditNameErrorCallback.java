package com.misanix.weipaipro.Module.Mine;


/**
 * Forwards a failed name save to showSaveError. A value that is not a Throwable throws
 * ClassCastException at the cast.
 */
final class UserEditNameErrorCallback implements e.c.b_2 {
    private final UserEditNameFragment arg$1;

    private UserEditNameErrorCallback(UserEditNameFragment userEditNameFragment) {
        this.arg$1 = userEditNameFragment;
    }

    public static e.c.b_2 create(UserEditNameFragment userEditNameFragment) {
        return new UserEditNameErrorCallback(userEditNameFragment);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.showSaveError((Throwable) obj);
    }
}
