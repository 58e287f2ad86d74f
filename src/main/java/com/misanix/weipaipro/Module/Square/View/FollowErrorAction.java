package com.misanix.weipaipro.Module.Square.View;

import e.c.b_2;

/**
 * One shared stateless handler for a follow failure; it ignores the error and leaves the button as
 * it is.
 */
final class FollowErrorAction implements b_2 {
    private static final FollowErrorAction instance = new FollowErrorAction();

    private FollowErrorAction() {
    }

    public static b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        // nop
    }
}
