package com.misanix.weipaipro.Module.Live.View;

import e.c.b_2;

/**
 * Routes each Throwable to showTaskError on the group view bound at creation.
 */
final class LiveGroupTaskErrorHandler implements b_2 {
    private final LiveGroupView view;

    private LiveGroupTaskErrorHandler(LiveGroupView view) {
        this.view = view;
    }

    public static b_2 create(LiveGroupView view) {
        return new LiveGroupTaskErrorHandler(view);
    }

    @Override
    public void call(Object object) {
        Throwable e = (Throwable) object;
        this.view.showTaskError(e);
    }
}
