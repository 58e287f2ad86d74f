/*
 * Rx error action that casts each emitted object to Throwable and forwards it to showTaskError on
 * the LiveGroupView supplied to create.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

final class LiveGroupTaskErrorHandler implements Action1 {
    private final LiveGroupView view;

    private LiveGroupTaskErrorHandler(LiveGroupView view) {
        this.view = view;
    }

    public static Action1 create(LiveGroupView view) {
        return new LiveGroupTaskErrorHandler(view);
    }

    @Override
    public void call(Object object) {
        Throwable e = (Throwable) object;
        this.view.showTaskError(e);
    }
}
