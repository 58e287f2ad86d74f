package com.misanix.weipaipro.Module.Live.View;

/**
 * Stateless, so one shared instance serves every popup; expects a Throwable.
 */
final class ApplyMicErrorCallback implements e.c.b_2 {
    private static final ApplyMicErrorCallback instance = new ApplyMicErrorCallback();
    private ApplyMicErrorCallback() {}
    public static e.c.b_2 getInstance() {
        return instance;
    }
    @Override
    public void call(Object o) {
        LiveApplyMicPopupView.access$5200((Throwable) o);
    }
}
