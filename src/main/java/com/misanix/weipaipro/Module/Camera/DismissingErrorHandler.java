/*
 * Adapts an Rx error callback into a call to PublishFragment.onUploadError, passing along the
 * progress dialog captured when the handler was created.
 */
package com.misanix.weipaipro.Module.Camera;

import android.app.ProgressDialog;
import rx.functions.Action1;

/**
 * 错误回调，转交给PublishFragment处理
 */
final class DismissingErrorHandler implements Action1 {
    private final ProgressDialog dialog;

    private DismissingErrorHandler(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public static Action1 create(ProgressDialog dialog) {
        return new DismissingErrorHandler(dialog);
    }

    @Override
    public void call(Object throwable) {
        // The cast assumes the error channel only delivers Throwable values, since the raw Action1
        // type accepts any object.
        PublishFragment.onUploadError(dialog, (Throwable)throwable);
    }
}
