/*
 * Stateless Rx Action1 shared as one instance. It casts its argument to Throwable and passes it to
 * UserInfoHeader.showFollowError, so it only accepts Throwable values.
 */
package com.misanix.weipaipro.Module.Mine.View;

import rx.functions.Action1;

final class UserInfoFailureCallback implements Action1 {
    private static final UserInfoFailureCallback INSTANCE = new UserInfoFailureCallback();

    private UserInfoFailureCallback() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object arg) {
        UserInfoHeader.showFollowError((Throwable) arg);
    }
}
