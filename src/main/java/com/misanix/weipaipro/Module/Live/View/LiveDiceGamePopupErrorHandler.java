/*
 * Sends RxJava errors to onCountdownError on the dice popup, casting the untyped Action1 argument
 * to Throwable.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

final class LiveDiceGamePopupErrorHandler implements Action1 {
    private final LiveDiceGamePopupView view;

    private LiveDiceGamePopupErrorHandler(LiveDiceGamePopupView view) {
        this.view = view;
    }

    public static Action1 create(LiveDiceGamePopupView view) {
        return new LiveDiceGamePopupErrorHandler(view);
    }

    @Override
    public void call(Object throwable) {
        // A non-Throwable argument throws ClassCastException here, so onCountdownError never sees
        // it.
        view.onCountdownError((Throwable) throwable);
    }
}
