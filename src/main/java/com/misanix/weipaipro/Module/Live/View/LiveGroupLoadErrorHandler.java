package com.misanix.weipaipro.Module.Live.View;

import e.c.b_2;

final class LiveGroupLoadErrorHandler implements b_2 {

    /**
     * Stateless, so one shared instance serves all callers.
     */
    private static final LiveGroupLoadErrorHandler instance = new LiveGroupLoadErrorHandler();

    private LiveGroupLoadErrorHandler() {
    }

    public static b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        // Non-Throwable arguments throw ClassCastException.
        Throwable e = (Throwable) object;
        LiveGroupView.onLoadError(e);
    }
}
