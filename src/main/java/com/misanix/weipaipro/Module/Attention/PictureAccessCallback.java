package com.misanix.weipaipro.Module.Attention;

import rx.functions.Action1;

final class PictureAccessCallback implements Action1 {

    /**
     * Captures nothing, so one instance is shared across all calls.
     */
    private static final Action1 INSTANCE = new PictureAccessCallback();

    private PictureAccessCallback() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @java.lang.Override
    public void call(Object value) {
        // The comment editor's error handler: a failed comment post is ignored.
    }
}
