package com.misanix.weipaipro.Model.api;

/**
 * Ignores profile fetch errors. The provider has already returned null, so that user simply stays
 * without cached info.
 */
final class RongUserInfoErrorAction implements e.c.b_2 {

    private static final RongUserInfoErrorAction INSTANCE = new RongUserInfoErrorAction();

    private RongUserInfoErrorAction() {

    }

    public static e.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {

    }
}
