package com.misanix.weipaipro.Module.Live.View;

import com.misanix.weipaipro.View.ProgressDialog;
import rx.functions.Action1;

/**
 * Captures only the dialog. access$6400 receives it with the error, which must be a Throwable.
 */
final class LiveUserCardErrorCallbackC implements Action1 {

    private final ProgressDialog dialog;

    private LiveUserCardErrorCallbackC(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public static Action1 create(ProgressDialog dialog) {
        return new LiveUserCardErrorCallbackC(dialog);
    }

    @Override
    public void call(Object throwable) {
        LiveUserCardPopupView.access$6400(dialog, (Throwable) throwable);
    }
}
