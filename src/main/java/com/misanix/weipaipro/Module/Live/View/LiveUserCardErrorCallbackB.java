package com.misanix.weipaipro.Module.Live.View;

import com.misanix.weipaipro.View.ProgressDialog;
import rx.functions.Action1;

/**
 * Captures only the dialog. access$5200 receives it with the error, which must be a Throwable.
 */
final class LiveUserCardErrorCallbackB implements Action1 {

    private final ProgressDialog dialog;

    private LiveUserCardErrorCallbackB(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public static Action1 create(ProgressDialog dialog) {
        return new LiveUserCardErrorCallbackB(dialog);
    }

    @Override
    public void call(Object throwable) {
        LiveUserCardPopupView.access$5200(dialog, (Throwable) throwable);
    }
}
