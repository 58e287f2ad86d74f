/*
 * Shared Action1 error handler for the user-profile fetch in RongSession. It ignores every error,
 * so a failed lookup leaves the cache unchanged.
 */
package com.misanix.weipaipro.Model.api;

import rx.functions.Action1;

final class RongUserInfoErrorAction implements Action1 {

    private static final RongUserInfoErrorAction INSTANCE = new RongUserInfoErrorAction();

    private RongUserInfoErrorAction() {

    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {

    }
}
