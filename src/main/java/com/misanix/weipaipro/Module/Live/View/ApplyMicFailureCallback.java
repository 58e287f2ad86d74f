/*
 * A stateless Rx Action1 that casts its argument to Throwable and passes it to
 * LiveApplyMicPopupView.access$4400; any other argument type fails the cast.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

final class ApplyMicFailureCallback implements Action1 {
    /**
     * One shared instance is enough because the callback holds no state.
     */
    private static final ApplyMicFailureCallback instance = new ApplyMicFailureCallback();
    private ApplyMicFailureCallback() {}
    public static Action1 getInstance() {
        return instance;
    }
    @Override
    public void call(Object throwable) {
        LiveApplyMicPopupView.access$4400((Throwable) throwable);
    }
}
