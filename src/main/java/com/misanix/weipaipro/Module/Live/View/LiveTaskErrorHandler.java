package com.misanix.weipaipro.Module.Live.View;

final class LiveTaskErrorHandler implements e.c.b_2 {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    private static final LiveTaskErrorHandler INSTANCE = new LiveTaskErrorHandler();

    private LiveTaskErrorHandler() {}

    public static e.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        LiveTaskPopupView.access$5700((Throwable) o);
    }
}
