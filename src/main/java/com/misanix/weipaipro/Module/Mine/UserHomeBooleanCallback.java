package com.misanix.weipaipro.Module.Mine;

import rx.functions.Action1;


/**
 * Pairs the flag fixed at creation with the Boolean result. onLoaded receives the flag first.
 */
final class UserHomeBooleanCallback implements Action1 {
    private final UserHomeFragment arg$1;
    private final boolean arg$2;

    private UserHomeBooleanCallback(UserHomeFragment userHomeFragment, boolean z) {
        this.arg$1 = userHomeFragment;
        this.arg$2 = z;
    }

    public static Action1 create(UserHomeFragment userHomeFragment, boolean z) {
        return new UserHomeBooleanCallback(userHomeFragment, z);
    }

    @Override
    public void call(Object obj) {
        // A null result passes the cast unchanged.
        this.arg$1.onLoaded(this.arg$2, (Boolean) obj);
    }
}
