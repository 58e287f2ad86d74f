package com.misanix.weipaipro.Module.Live.View;

import e.c.b_2;

final class LiveGroup2ErrorHandler implements b_2 {

    /**
     * Stateless singleton; forwards each Throwable to the static onSubError of LiveGroupView$2.
     */
    private static final LiveGroup2ErrorHandler instance = new LiveGroup2ErrorHandler();

    private LiveGroup2ErrorHandler() {
    }

    public static b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        Throwable e = (Throwable) object;
        LiveGroupView$2.onSubError(e);
    }
}
