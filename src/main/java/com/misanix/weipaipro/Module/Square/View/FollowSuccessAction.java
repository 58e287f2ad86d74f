/*
 * A shared Action1 that ignores its argument; ContributionHeader passes it as the success handler
 * of a follow request, whose UI change has already been made.
 */
package com.misanix.weipaipro.Module.Square.View;

import rx.functions.Action1;

final class FollowSuccessAction implements Action1 {
    private static final FollowSuccessAction instance = new FollowSuccessAction();

    private FollowSuccessAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object ignored) {
        // nop
    }
}
