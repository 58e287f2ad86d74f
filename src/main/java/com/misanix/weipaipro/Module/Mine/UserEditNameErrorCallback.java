/*
 * Sends each RxJava error to showSaveError on the UserEditNameFragment bound at creation.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;


final class UserEditNameErrorCallback implements Action1 {
    private final UserEditNameFragment userEditNameFragment;

    private UserEditNameErrorCallback(UserEditNameFragment userEditNameFragment) {
        this.userEditNameFragment = userEditNameFragment;
    }

    public static Action1 create(UserEditNameFragment userEditNameFragment) {
        return new UserEditNameErrorCallback(userEditNameFragment);
    }

    @Override
    public void call(Object throwable) {
        // Values that are not Throwables fail the cast with ClassCastException.
        this.userEditNameFragment.showSaveError((Throwable) throwable);
    }
}
