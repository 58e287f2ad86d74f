package com.misanix.weipaipro.Module.Live.View;

import e.c.b_2;

final class LiveGroupRefreshErrorHandler implements b_2 {

    /**
     * Stateless, so one shared instance serves all callers.
     */
    private static final LiveGroupRefreshErrorHandler instance = new LiveGroupRefreshErrorHandler();

    private LiveGroupRefreshErrorHandler() {
    }

    public static b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        // Non-Throwable arguments throw ClassCastException.
        Throwable e = (Throwable) object;
        LiveGroupView.onRefreshError(e);
    }
}
