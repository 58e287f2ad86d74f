package com.misanix.weipaipro.Module.Live.View;

/**
 * Passes each Long value to updateCountdown. A non-Long argument throws ClassCastException.
 */
final class LiveDiceGamePopupLongHandler implements e.c.b_2 {
    private final LiveDiceGamePopupView view;

    private LiveDiceGamePopupLongHandler(LiveDiceGamePopupView view) {
        this.view = view;
    }

    public static e.c.b_2 create(LiveDiceGamePopupView view) {
        return new LiveDiceGamePopupLongHandler(view);
    }

    @Override
    public void call(Object o) {
        view.updateCountdown((Long) o);
    }
}
