/*
 * Sends each RxJava error to showSaveError on the UserEditIntroFragment bound at creation.
 */
package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;


final class UserEditIntroErrorCallback implements Action1 {
    private final UserEditIntroFragment userEditIntroFragment;

    private UserEditIntroErrorCallback(UserEditIntroFragment userEditIntroFragment) {
        this.userEditIntroFragment = userEditIntroFragment;
    }

    public static Action1 create(UserEditIntroFragment userEditIntroFragment) {
        return new UserEditIntroErrorCallback(userEditIntroFragment);
    }

    @Override
    public void call(Object throwable) {
        // Values that are not Throwables fail the cast with ClassCastException before
        // showSaveError runs.
        this.userEditIntroFragment.showSaveError((Throwable) throwable);
    }
}
