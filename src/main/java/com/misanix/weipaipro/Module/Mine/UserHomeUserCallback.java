/*
 * Passes each User emitted by an RxJava stream to onUserLoaded on the UserHomeFragment bound at
 * creation.
 */
package com.misanix.weipaipro.Module.Mine;

import com.misanix.weipaipro.Model.Entities.User;
import rx.functions.Action1;


final class UserHomeUserCallback implements Action1 {
    private final UserHomeFragment userHomeFragment;

    private UserHomeUserCallback(UserHomeFragment userHomeFragment) {
        this.userHomeFragment = userHomeFragment;
    }

    public static Action1 create(UserHomeFragment userHomeFragment) {
        return new UserHomeUserCallback(userHomeFragment);
    }

    @Override
    public void call(Object user) {
        // Any value that is not a User fails the cast with ClassCastException.
        this.userHomeFragment.onUserLoaded((User) user);
    }
}
