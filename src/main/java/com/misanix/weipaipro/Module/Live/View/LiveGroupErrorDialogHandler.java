/*
 * Rx error action that casts each emission to Throwable and passes it to showErrorDialog on the
 * LiveGroupView bound by create.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

final class LiveGroupErrorDialogHandler implements Action1 {
    private final LiveGroupView view;

    private LiveGroupErrorDialogHandler(LiveGroupView view) {
        this.view = view;
    }

    public static Action1 create(LiveGroupView view) {
        return new LiveGroupErrorDialogHandler(view);
    }

    @Override
    public void call(Object object) {
        Throwable e = (Throwable) object;
        this.view.showErrorDialog(e);
    }
}
