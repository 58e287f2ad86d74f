/*
 * onError consumer kept as one shared instance for ShareSelectListener's share pipeline; it shows
 * the failure's message as a toast.
 */
package com.misanix.weipaipro.Module.Web;

import com.misanix.weipaipro.util.ToastUtils;
import rx.functions.Action1;

final class ErrorLogAction implements Action1 {
    private static final ErrorLogAction instance = new ErrorLogAction();

    static Action1 getInstance() {
        return instance;
    }

    private ErrorLogAction() {
    }

    @Override
    public void call(Object e) {
        // RxJava passes only Throwables to onError, so the cast holds; getMessage() can be null,
        // and that is what reaches the toast then.
        ToastUtils.showToast(((Throwable) e).getMessage());
    }
}
