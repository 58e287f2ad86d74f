/*
 * Stateless Rx error action reused through one INSTANCE: the emitted error is cast to Throwable
 * and only its message is shown as a toast.
 */
package com.misanix.weipaipro.Module.Live.View;

import com.misanix.weipaipro.util.ToastUtils;

import rx.functions.Action1;

final class LiveUserCardErrorHandlerC implements Action1 {

    private static final LiveUserCardErrorHandlerC INSTANCE = new LiveUserCardErrorHandlerC();

    private LiveUserCardErrorHandlerC() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ToastUtils.showToast(((Throwable) throwable).getMessage());
    }
}
