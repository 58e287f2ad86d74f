/*
 * Rx error action that casts each emitted object to Throwable and hands it to showGiftError on the
 * LiveGroupView captured at creation.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

final class LiveGroupGiftErrorHandler implements Action1 {
    private final LiveGroupView view;

    private LiveGroupGiftErrorHandler(LiveGroupView view) {
        this.view = view;
    }

    public static Action1 create(LiveGroupView view) {
        return new LiveGroupGiftErrorHandler(view);
    }

    @Override
    public void call(Object object) {
        Throwable e = (Throwable) object;
        this.view.showGiftError(e);
    }
}
