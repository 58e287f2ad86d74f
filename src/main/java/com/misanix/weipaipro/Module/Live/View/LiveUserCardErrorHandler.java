package com.misanix.weipaipro.Module.Live.View;

final class LiveUserCardErrorHandler implements e.c.b_2 {

    /**
     * Stateless, so one shared instance handles every Throwable passed in.
     */
    private static final LiveUserCardErrorHandler INSTANCE = new LiveUserCardErrorHandler();

    private LiveUserCardErrorHandler() {}

    public static e.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        LiveUserCardPopupView.access$5800((Throwable) o);
    }
}
