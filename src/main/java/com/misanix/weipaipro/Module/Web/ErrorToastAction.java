/*
 * Silent onError consumer kept as one shared instance; WebViewFragment subscribes it so share
 * failures produce no toast and RxJava does not raise them further.
 */
package com.misanix.weipaipro.Module.Web;

import rx.functions.Action1;

final class ErrorToastAction implements Action1 {
    private static final ErrorToastAction instance = new ErrorToastAction();

    static Action1 getInstance() {
        return instance;
    }

    private ErrorToastAction() {

    }

    @Override
    public void call(Object throwable) {
        //不处理
    }
}
