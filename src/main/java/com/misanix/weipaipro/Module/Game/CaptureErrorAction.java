/*
 * A single shared, stateless RxJava callback that casts each emitted value to Throwable and hands
 * it to LiveGameCaptureFragment.access$5900.
 */
package com.misanix.weipaipro.Module.Game;

import rx.functions.Action1;

final class CaptureErrorAction implements Action1 {
    private static final CaptureErrorAction INSTANCE = new CaptureErrorAction();

    private CaptureErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        LiveGameCaptureFragment.access$5900((Throwable) value);
    }
}
