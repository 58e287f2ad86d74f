package com.misanix.weipaipro.Module.Web;

/**
 * Ignores every error, so a failed WebViewFragment share shows nothing.
 */
final class ErrorToastAction implements e.c.b_2 {
    private static final ErrorToastAction instance = new ErrorToastAction();

    static e.c.b_2 getInstance() {
        return instance;
    }

    private ErrorToastAction() {

    }

    @Override
    public void call(Object throwable) {
        //不处理
    }
}
