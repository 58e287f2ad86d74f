package com.misanix.weipaipro.Module.Game;

import e.c.b_2;

/**
 * Stateless shared instance that passes each Throwable to the listener class's static accessor.
 */
final class CaptureFragmentErrorAction implements b_2 {
    private static final CaptureFragmentErrorAction INSTANCE = new CaptureFragmentErrorAction();

    private CaptureFragmentErrorAction() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        LiveGameCaptureFragment$5.access$4400((Throwable) value);
    }
}
