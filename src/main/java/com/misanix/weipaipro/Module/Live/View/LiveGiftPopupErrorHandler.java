/*
 * Rx error action that casts its argument to Throwable and toasts the message via ToastUtils,
 * where getMessage may be null. It holds no fields, so getInstance returns one shared instance.
 */
package com.misanix.weipaipro.Module.Live.View;

import com.misanix.weipaipro.util.ToastUtils;

import rx.functions.Action1;

final class LiveGiftPopupErrorHandler implements Action1 {

    private static final LiveGiftPopupErrorHandler instance = new LiveGiftPopupErrorHandler();

    private LiveGiftPopupErrorHandler() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        Throwable e = (Throwable) object;
        ToastUtils.showToast(e.getMessage());
    }
}
