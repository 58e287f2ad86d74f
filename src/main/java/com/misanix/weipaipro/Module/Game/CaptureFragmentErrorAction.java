/*
 * A single shared, stateless RxJava callback that casts each emitted value to Throwable and passes
 * it to LiveGameCaptureFragment$5.access$4400.
 */
package com.misanix.weipaipro.Module.Game;

import rx.functions.Action1;

final class CaptureFragmentErrorAction implements Action1 {
    private static final CaptureFragmentErrorAction INSTANCE = new CaptureFragmentErrorAction();

    private CaptureFragmentErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        LiveGameCaptureFragment$5.access$4400((Throwable) value);
    }
}
