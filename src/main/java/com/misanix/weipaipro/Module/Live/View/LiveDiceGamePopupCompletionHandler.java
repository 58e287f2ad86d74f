/*
 * Runs dismissBetting on the dice popup when invoked as a zero-argument RxJava action, such as an
 * onCompleted hook.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action0;

final class LiveDiceGamePopupCompletionHandler implements Action0 {
    private final LiveDiceGamePopupView view;

    private LiveDiceGamePopupCompletionHandler(LiveDiceGamePopupView view) {
        // Action0 supplies no arguments, so the target view must be captured here.
        this.view = view;
    }

    public static Action0 create(LiveDiceGamePopupView view) {
        return new LiveDiceGamePopupCompletionHandler(view);
    }

    @Override
    public void call() {
        view.dismissBetting();
    }
}
