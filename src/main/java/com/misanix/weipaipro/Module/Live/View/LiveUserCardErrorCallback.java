package com.misanix.weipaipro.Module.Live.View;

import com.misanix.weipaipro.View.ProgressDialog;
import rx.functions.Action1;

/**
 * Captures only the dialog. access$6100 receives it together with the error, and no view instance
 * is needed.
 */
final class LiveUserCardErrorCallback implements Action1 {

    private final ProgressDialog dialog;

    private LiveUserCardErrorCallback(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public static Action1 create(ProgressDialog dialog) {
        return new LiveUserCardErrorCallback(dialog);
    }

    @Override
    public void call(Object throwable) {
        LiveUserCardPopupView.access$6100(dialog, (Throwable) throwable);
    }
}
