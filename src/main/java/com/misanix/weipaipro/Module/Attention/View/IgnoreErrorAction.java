package com.misanix.weipaipro.Module.Attention.View;

import e.c.b_2;

/**
 * One stateless instance is shared by every caller. Nothing is logged.
 */
final class IgnoreErrorAction implements b_2<Throwable> {

    public static b_2<Throwable> getInstance() {
        return INSTANCE;
    }

    private static final IgnoreErrorAction INSTANCE = new IgnoreErrorAction();

    private IgnoreErrorAction() {
    }

    // Errors are ignored.
    @Override
    public void call(Throwable throwable) {
    }
}
