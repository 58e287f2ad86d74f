/*
 * onError consumer kept as one shared instance for WVJSFragment's share pipeline.
 */
package com.misanix.weipaipro.Module.Web;

import com.misanix.weipaipro.util.ToastUtils;
import rx.functions.Action1;

final class ToastErrorAction implements Action1 {
    private static final ToastErrorAction instance = new ToastErrorAction();

    static Action1 getInstance() {
        return instance;
    }

    private ToastErrorAction() {
    }

    @Override
    public void call(Object throwable) {
        // RxJava hands only Throwables to onError, so the cast holds; the toast shows
        // getMessage(), which can be null.
        ToastUtils.showToast(((Throwable) throwable).getMessage());
    }
}
