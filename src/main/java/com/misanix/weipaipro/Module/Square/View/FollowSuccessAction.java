package com.misanix.weipaipro.Module.Square.View;

import e.c.b_2;

/**
 * One shared stateless handler for a follow result; the result is ignored.
 */
final class FollowSuccessAction implements b_2 {
    private static final FollowSuccessAction instance = new FollowSuccessAction();

    private FollowSuccessAction() {
    }

    public static b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        // nop
    }
}
