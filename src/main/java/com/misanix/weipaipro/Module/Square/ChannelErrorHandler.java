package com.misanix.weipaipro.Module.Square;

import rx.functions.Action1;

/**
 * Holds no state, so one shared instance is returned; handleError is static and needs no fragment.
 */
final class ChannelErrorHandler implements Action1 {

    private static final ChannelErrorHandler INSTANCE = new ChannelErrorHandler();

    private ChannelErrorHandler() {
    }

    public static Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        // The activity pop-up is optional; a failed settings load only leaves a trace in the log.
        ((Throwable) throwable).printStackTrace();
    }
}
