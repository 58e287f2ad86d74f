package com.misanix.weipaipro.Module.Live.View;

import e.c.b_2;

final class LiveGroupInfoErrorHandler implements b_2 {

    /**
     * Stateless, so one shared instance serves all callers.
     */
    private static final LiveGroupInfoErrorHandler instance = new LiveGroupInfoErrorHandler();

    private LiveGroupInfoErrorHandler() {
    }

    public static b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        // Non-Throwable arguments throw ClassCastException.
        Throwable e = (Throwable) object;
        LiveGroupView.onInfoError(e);
    }
}
