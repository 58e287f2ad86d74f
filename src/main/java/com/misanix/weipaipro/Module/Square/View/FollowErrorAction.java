/*
 * A shared Action1 that ignores its argument, for use wherever a follow callback must do nothing.
 */
package com.misanix.weipaipro.Module.Square.View;

import rx.functions.Action1;

final class FollowErrorAction implements Action1 {
    private static final FollowErrorAction instance = new FollowErrorAction();

    private FollowErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object ignored) {
        // nop
    }
}
