/*
 * Single shared Rx error action with no fields that casts its argument to Throwable and forwards
 * it to the static LiveGroupView.onRefreshError.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

final class LiveGroupRefreshErrorHandler implements Action1 {

    private static final LiveGroupRefreshErrorHandler instance = new LiveGroupRefreshErrorHandler();

    private LiveGroupRefreshErrorHandler() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        Throwable e = (Throwable) object;
        LiveGroupView.onRefreshError(e);
    }
}
