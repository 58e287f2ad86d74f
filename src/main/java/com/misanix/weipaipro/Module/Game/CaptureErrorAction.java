package com.misanix.weipaipro.Module.Game;

import e.c.b_2;

/**
 * Stateless, so a single shared instance is reused. It forwards the Throwable to the fragment's
 * static accessor.
 */
final class CaptureErrorAction implements b_2 {
    private static final CaptureErrorAction INSTANCE = new CaptureErrorAction();

    private CaptureErrorAction() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        LiveGameCaptureFragment.access$5900((Throwable) value);
    }
}
