package com.misanix.weipaipro.Module.Live.View;

import com.misanix.weipaipro.View.ProgressDialog;

/**
 * Captures only the dialog. access$5200 receives it with the error, which must be a Throwable.
 */
final class LiveUserCardErrorCallbackB implements e.c.b_2 {

    private final ProgressDialog dialog;

    private LiveUserCardErrorCallbackB(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public static e.c.b_2 create(ProgressDialog dialog) {
        return new LiveUserCardErrorCallbackB(dialog);
    }

    @Override
    public void call(Object o) {
        LiveUserCardPopupView.access$5200(dialog, (Throwable) o);
    }
}
