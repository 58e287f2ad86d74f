package com.misanix.weipaipro.Module.Attention;

import e.c.b_2;

final class PictureAccessCallback implements b_2 {

    /**
     * Captures nothing, so one instance is shared across all calls.
     */
    private static final b_2 INSTANCE = new PictureAccessCallback();

    private PictureAccessCallback() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @java.lang.Override
    public void call(Object value) {
        // The comment editor's error handler: a failed comment post is ignored.
    }
}
