package com.misanix.weipaipro.Module.Web;

import com.misanix.weipaipro.util.ToastUtils;

/**
 * Shows the error message as a toast. A non-Throwable argument throws ClassCastException.
 */
final class ErrorLogAction implements e.c.b_2 {
    private static final ErrorLogAction instance = new ErrorLogAction();

    static e.c.b_2 getInstance() {
        return instance;
    }

    private ErrorLogAction() {
    }

    @Override
    public void call(Object e) {
        ToastUtils.showToast(((Throwable) e).getMessage());
    }
}
