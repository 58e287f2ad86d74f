package com.misanix.weipaipro.Module.Live.View;

final class LiveUserCardErrorHandlerB implements e.c.b_2 {

    /**
     * Stateless, so one shared instance handles every Throwable passed in.
     */
    private static final LiveUserCardErrorHandlerB INSTANCE = new LiveUserCardErrorHandlerB();

    private LiveUserCardErrorHandlerB() {}

    public static e.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        LiveUserCardPopupView.access$6500((Throwable) o);
    }
}
