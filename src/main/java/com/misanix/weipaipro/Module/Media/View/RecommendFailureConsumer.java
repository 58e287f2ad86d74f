package com.misanix.weipaipro.Module.Media.View;

import com.misanix.weipaipro.util.ToastUtils;


/**
 * One stateless shared instance for the refresh request. It toasts the Throwable's message and
 * nothing more.
 */
final class RecommendFailureConsumer implements e.c.b_2 {
    private static final RecommendFailureConsumer instance = new RecommendFailureConsumer();

    private RecommendFailureConsumer() {
    }

    public static e.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ToastUtils.showToast(((Throwable) obj).getMessage());
    }
}
