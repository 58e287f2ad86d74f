/*
 * Rx action that casts each emitted item to LiveApi.ManagerInfo and passes it to
 * LiveUserCardPopupView.onUserCardEvent on the view captured by create.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

final class LiveUserCardDataCallback implements Action1 {

    private final LiveUserCardPopupView view;

    private LiveUserCardDataCallback(LiveUserCardPopupView view) {
        this.view = view;
    }

    public static Action1 create(LiveUserCardPopupView view) {
        return new LiveUserCardDataCallback(view);
    }

    @Override
    public void call(Object managerInfo) {
        view.onUserCardEvent((com.misanix.weipaipro.Model.api.LiveApi.ManagerInfo) managerInfo);
    }
}
