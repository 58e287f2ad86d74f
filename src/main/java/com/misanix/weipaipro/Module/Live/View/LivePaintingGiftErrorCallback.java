/*
 * Rx error action for a gift send. It keeps the progress dialog from the request and passes it,
 * with the emitted error cast to Throwable, to LivePaintingGiftPopupView.onSendError, which then
 * handles the failure.
 */
package com.misanix.weipaipro.Module.Live.View;

import com.misanix.weipaipro.View.ProgressDialog;
import rx.functions.Action1;

final class LivePaintingGiftErrorCallback implements Action1 {

    private final LivePaintingGiftPopupView view;
    private final ProgressDialog dialog;

    private LivePaintingGiftErrorCallback(LivePaintingGiftPopupView view, ProgressDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    public static Action1 create(LivePaintingGiftPopupView view, ProgressDialog dialog) {
        return new LivePaintingGiftErrorCallback(view, dialog);
    }

    @Override
    public void call(Object throwable) {
        view.onSendError(dialog, (Throwable) throwable);
    }
}
