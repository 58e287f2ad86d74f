package com.misanix.weipaipro.Module.Live.View;

import com.misanix.weipaipro.View.ProgressDialog;

/**
 * Carries the dialog of the send that failed, so onSendError can act on that same dialog.
 */
final class LivePaintingGiftErrorCallback implements e.c.b_2 {

    private final LivePaintingGiftPopupView view;
    private final ProgressDialog dialog;

    private LivePaintingGiftErrorCallback(LivePaintingGiftPopupView view, ProgressDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    public static e.c.b_2 create(LivePaintingGiftPopupView view, ProgressDialog dialog) {
        return new LivePaintingGiftErrorCallback(view, dialog);
    }

    @Override
    public void call(Object o) {
        // A non-Throwable argument fails the cast here.
        view.onSendError(dialog, (Throwable) o);
    }
}
