package com.misanix.weipaipro.Module.Live.View;

import e.c.b_2;

/**
 * Routes each Throwable to showErrorDialog on the group view bound at creation.
 */
final class LiveGroupErrorDialogHandler implements b_2 {
    private final LiveGroupView view;

    private LiveGroupErrorDialogHandler(LiveGroupView view) {
        this.view = view;
    }

    public static b_2 create(LiveGroupView view) {
        return new LiveGroupErrorDialogHandler(view);
    }

    @Override
    public void call(Object object) {
        Throwable e = (Throwable) object;
        this.view.showErrorDialog(e);
    }
}
