package com.misanix.weipaipro.Module.Live.View;

/**
 * Routes failures to onCountdownError. Anything that is not a Throwable throws ClassCastException
 * here.
 */
final class LiveDiceGamePopupErrorHandler implements e.c.b_2 {
    private final LiveDiceGamePopupView view;

    private LiveDiceGamePopupErrorHandler(LiveDiceGamePopupView view) {
        this.view = view;
    }

    public static e.c.b_2 create(LiveDiceGamePopupView view) {
        return new LiveDiceGamePopupErrorHandler(view);
    }

    @Override
    public void call(Object o) {
        view.onCountdownError((Throwable) o);
    }
}
