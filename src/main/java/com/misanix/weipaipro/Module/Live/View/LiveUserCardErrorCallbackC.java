package com.misanix.weipaipro.Module.Live.View;

import com.misanix.weipaipro.View.ProgressDialog;
import com.misanix.weipaipro.util.ToastUtils;
import rx.functions.Action1;

/**
 * Captures only the dialog. On an error it closes the dialog and shows the error's message.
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
        dialog.dismiss();
        ToastUtils.showToast(((Throwable) throwable).getMessage());
    }
}
