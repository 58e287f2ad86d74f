package com.misanix.weipaipro.Module.Live.View;

import e.c.b_2;

final class LiveFollowPopupErrorHandler implements b_2 {

    /**
     * Stateless, so one shared instance serves all callers.
     */
    private static final LiveFollowPopupErrorHandler instance = new LiveFollowPopupErrorHandler();

    private LiveFollowPopupErrorHandler() {
    }

    public static b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        // Non-Throwable arguments throw ClassCastException.
        Throwable e = (Throwable) object;
        LiveFollowPopupView.onFollowError(e);
    }
}
