package com.misanix.weipaipro.Module.Web;

import com.misanix.weipaipro.util.ToastUtils;

/**
 * Shows the error message as a toast. A non-Throwable argument throws ClassCastException.
 */
final class ToastErrorAction implements e.c.b_2 {
    private static final ToastErrorAction instance = new ToastErrorAction();

    static e.c.b_2 getInstance() {
        return instance;
    }

    private ToastErrorAction() {
    }

    @Override
    public void call(Object throwable) {
        ToastUtils.showToast(((Throwable) throwable).getMessage());
    }
}
