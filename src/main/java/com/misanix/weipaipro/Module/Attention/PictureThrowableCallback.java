/*
 * A single shared Rx callback that treats its value as a Throwable and shows that error's message
 * as a toast. A value that is not a Throwable throws ClassCastException.
 */
package com.misanix.weipaipro.Module.Attention;

import com.misanix.weipaipro.util.ToastUtils;

import rx.functions.Action1;

final class PictureThrowableCallback implements Action1 {

    private static final Action1 INSTANCE = new PictureThrowableCallback();

    private PictureThrowableCallback() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @java.lang.Override
    public void call(Object error) {
        ToastUtils.showToast(((Throwable) error).getMessage());
    }
}
