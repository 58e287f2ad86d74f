/*
 * Toasts the message of an error raised while showAndLoad fetches recommendations. The class keeps
 * no state, so one shared instance is reused.
 */
package com.misanix.weipaipro.Module.Media.View;

import com.misanix.weipaipro.util.ToastUtils;
import rx.functions.Action1;


final class RecommendErrorConsumer implements Action1 {
    private static final RecommendErrorConsumer instance = new RecommendErrorConsumer();

    private RecommendErrorConsumer() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        ToastUtils.showToast(((Throwable) throwable).getMessage());
    }
}
