/*
 * Stateless Rx error action, shared through getInstance, that casts its argument to Throwable and
 * passes it to the static LiveGroupView$2.onSubError.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

final class LiveGroup2ErrorHandler implements Action1 {

    private static final LiveGroup2ErrorHandler instance = new LiveGroup2ErrorHandler();

    private LiveGroup2ErrorHandler() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        Throwable e = (Throwable) object;
        LiveGroupView$2.onSubError(e);
    }
}
