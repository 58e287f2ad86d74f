/*
 * An RxJava error callback bound to one LiveGameCaptureFragment and one ProgressDialog. On each
 * call it casts the value to Throwable and passes the dialog and the error to the fragment's
 * onStartError.
 */
package com.misanix.weipaipro.Module.Game;

import com.misanix.weipaipro.View.ProgressDialog;

import rx.functions.Action1;

final class CaptureFailureAction implements Action1 {
    private final LiveGameCaptureFragment fragment;
    private final ProgressDialog dialog;

    private CaptureFailureAction(LiveGameCaptureFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public static Action1 create(LiveGameCaptureFragment fragment, ProgressDialog dialog) {
        return new CaptureFailureAction(fragment, dialog);
    }

    @Override
    public void call(Object value) {
        fragment.onStartError(dialog, (Throwable) value);
    }
}
