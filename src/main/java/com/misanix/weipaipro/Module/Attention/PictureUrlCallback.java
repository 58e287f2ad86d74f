package com.misanix.weipaipro.Module.Attention;

import e.c.b_2;

final class PictureUrlCallback implements b_2 {

    /**
     * Stateless, so one shared instance is reused; each value passed in must be a Throwable.
     */
    private static final b_2 INSTANCE = new PictureUrlCallback();

    private PictureUrlCallback() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @java.lang.Override
    public void call(Object value) {
        // A finished share (its text, or null when it failed) needs nothing more here.
    }
}
