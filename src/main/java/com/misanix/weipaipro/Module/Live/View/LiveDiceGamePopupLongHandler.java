/*
 * Passes each item emitted by an RxJava stream to updateCountdown on the dice popup view.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

final class LiveDiceGamePopupLongHandler implements Action1 {
    private final LiveDiceGamePopupView view;

    private LiveDiceGamePopupLongHandler(LiveDiceGamePopupView view) {
        this.view = view;
    }

    public static Action1 create(LiveDiceGamePopupView view) {
        return new LiveDiceGamePopupLongHandler(view);
    }

    @Override
    public void call(Object tick) {
        // The cast unboxes to Long, so a null item throws NullPointerException and a non-Long item
        // throws ClassCastException.
        view.updateCountdown((Long) tick);
    }
}
