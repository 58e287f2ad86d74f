package com.misanix.weipaipro.Module.Live.View;

import com.misanix.weipaipro.View.ProgressDialog;

/**
 * Captures only the dialog. access$6100 receives it together with the error, and no view instance
 * is needed.
 */
final class LiveUserCardErrorCallback implements e.c.b_2 {

    private final ProgressDialog dialog;

    private LiveUserCardErrorCallback(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public static e.c.b_2 create(ProgressDialog dialog) {
        return new LiveUserCardErrorCallback(dialog);
    }

    @Override
    public void call(Object o) {
        LiveUserCardPopupView.access$6100(dialog, (Throwable) o);
    }
}
