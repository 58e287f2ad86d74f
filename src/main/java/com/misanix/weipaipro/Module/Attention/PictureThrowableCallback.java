package com.misanix.weipaipro.Module.Attention;

import com.misanix.weipaipro.util.ToastUtils;

import e.c.b_2;

final class PictureThrowableCallback implements b_2 {

    private static final b_2 INSTANCE = new PictureThrowableCallback();

    private PictureThrowableCallback() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @java.lang.Override
    public void call(Object error) {
        ToastUtils.showToast(((Throwable) error).getMessage());
    }
}
