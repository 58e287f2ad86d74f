/*
 * Shows the message of a thrown error as a toast. The class keeps no state, so one shared instance
 * serves as the error callback of any RxJava subscription that uses it.
 */
package com.misanix.weipaipro.Module.Media;

import com.misanix.weipaipro.util.ToastUtils;
import rx.functions.Action1;


final class VideoFragmentErrorConsumer implements Action1 {
    private static final VideoFragmentErrorConsumer instance = new VideoFragmentErrorConsumer();

    private VideoFragmentErrorConsumer() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        ToastUtils.showToast(((Throwable) throwable).getMessage());
    }
}
