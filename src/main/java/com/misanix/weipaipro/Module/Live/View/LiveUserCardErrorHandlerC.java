package com.misanix.weipaipro.Module.Live.View;

final class LiveUserCardErrorHandlerC implements e.c.b_2 {

    /**
     * Stateless, so one shared instance handles every Throwable passed in.
     */
    private static final LiveUserCardErrorHandlerC INSTANCE = new LiveUserCardErrorHandlerC();

    private LiveUserCardErrorHandlerC() {}

    public static e.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        LiveUserCardPopupView.access$6200((Throwable) o);
    }
}
