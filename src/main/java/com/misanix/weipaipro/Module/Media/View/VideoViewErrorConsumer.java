/*
 * Toasts the message of a failure while VideoView loads its gift list. The class keeps no state,
 * so getInstance returns one shared instance.
 */
package com.misanix.weipaipro.Module.Media.View;

import com.misanix.weipaipro.util.ToastUtils;
import rx.functions.Action1;


final class VideoViewErrorConsumer implements Action1 {
    private static final VideoViewErrorConsumer instance = new VideoViewErrorConsumer();

    private VideoViewErrorConsumer() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        ToastUtils.showToast(((Throwable) throwable).getMessage());
    }
}
