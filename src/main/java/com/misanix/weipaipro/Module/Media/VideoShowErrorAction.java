/*
 * Stateless Rx error callback, shared as one instance, that shows a toast with the message of each
 * error it receives.
 */
package com.misanix.weipaipro.Module.Media;

import com.misanix.weipaipro.util.ToastUtils;
import rx.functions.Action1;

final class VideoShowErrorAction implements Action1 {

    private static final VideoShowErrorAction INSTANCE = new VideoShowErrorAction();

    private VideoShowErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        // The argument must be a Throwable, or this cast fails.
        ToastUtils.showToast(((Throwable) throwable).getMessage());
    }
}
