/*
 * Shared, field-free Rx error action that casts its argument to Throwable and forwards it to the
 * static LiveGroupView.onInfoError.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

final class LiveGroupInfoErrorHandler implements Action1 {

    private static final LiveGroupInfoErrorHandler instance = new LiveGroupInfoErrorHandler();

    private LiveGroupInfoErrorHandler() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        Throwable e = (Throwable) object;
        LiveGroupView.onInfoError(e);
    }
}
