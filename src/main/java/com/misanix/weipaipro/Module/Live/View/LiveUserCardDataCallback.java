package com.misanix.weipaipro.Module.Live.View;

final class LiveUserCardDataCallback implements e.c.b_2 {

    private final LiveUserCardPopupView view;

    private LiveUserCardDataCallback(LiveUserCardPopupView view) {
        this.view = view;
    }

    public static e.c.b_2 create(LiveUserCardPopupView view) {
        return new LiveUserCardDataCallback(view);
    }

    @Override
    public void call(Object o) {
        // The argument must be a LiveApi.ManagerInfo, or ClassCastException is thrown before
        // onUserCardEvent runs.
        view.onUserCardEvent((com.misanix.weipaipro.Model.api.LiveApi.ManagerInfo) o);
    }
}
