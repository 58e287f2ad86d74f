/*
 * Toasts the message of an error raised by the refresh that onNewRecommend starts. The class keeps
 * no state, so getInstance hands out one shared instance.
 */
package com.misanix.weipaipro.Module.Media.View;

import com.misanix.weipaipro.util.ToastUtils;
import rx.functions.Action1;


final class RecommendFailureConsumer implements Action1 {
    private static final RecommendFailureConsumer instance = new RecommendFailureConsumer();

    private RecommendFailureConsumer() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        ToastUtils.showToast(((Throwable) throwable).getMessage());
    }
}
