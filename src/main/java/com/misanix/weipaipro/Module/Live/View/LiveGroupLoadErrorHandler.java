/*
 * Shared, field-free Rx error action that casts its argument to Throwable and forwards it to the
 * static LiveGroupView.onLoadError.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

final class LiveGroupLoadErrorHandler implements Action1 {

    private static final LiveGroupLoadErrorHandler instance = new LiveGroupLoadErrorHandler();

    private LiveGroupLoadErrorHandler() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        Throwable e = (Throwable) object;
        LiveGroupView.onLoadError(e);
    }
}
