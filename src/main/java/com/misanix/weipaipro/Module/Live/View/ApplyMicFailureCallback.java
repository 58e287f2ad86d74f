package com.misanix.weipaipro.Module.Live.View;

/**
 * Shared stateless instance; the emitted value must be a Throwable.
 */
final class ApplyMicFailureCallback implements e.c.b_2 {
    private static final ApplyMicFailureCallback instance = new ApplyMicFailureCallback();
    private ApplyMicFailureCallback() {}
    public static e.c.b_2 getInstance() {
        return instance;
    }
    @Override
    public void call(Object o) {
        LiveApplyMicPopupView.access$4400((Throwable) o);
    }
}
