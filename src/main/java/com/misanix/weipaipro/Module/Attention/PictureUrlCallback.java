package com.misanix.weipaipro.Module.Attention;

import rx.functions.Action1;

final class PictureUrlCallback implements Action1 {

    /**
     * Stateless, so one shared instance is reused; each value passed in must be a Throwable.
     */
    private static final Action1 INSTANCE = new PictureUrlCallback();

    private PictureUrlCallback() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @java.lang.Override
    public void call(Object value) {
        // A finished share (its text, or null when it failed) needs nothing more here.
    }
}
