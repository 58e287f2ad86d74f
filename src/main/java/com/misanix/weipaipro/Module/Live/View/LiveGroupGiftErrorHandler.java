package com.misanix.weipaipro.Module.Live.View;

import e.c.b_2;

/**
 * Routes each Throwable to showGiftError on the group view bound at creation.
 */
final class LiveGroupGiftErrorHandler implements b_2 {
    private final LiveGroupView view;

    private LiveGroupGiftErrorHandler(LiveGroupView view) {
        this.view = view;
    }

    public static b_2 create(LiveGroupView view) {
        return new LiveGroupGiftErrorHandler(view);
    }

    @Override
    public void call(Object object) {
        Throwable e = (Throwable) object;
        this.view.showGiftError(e);
    }
}
