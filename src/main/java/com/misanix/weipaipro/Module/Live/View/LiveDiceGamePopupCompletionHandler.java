package com.misanix.weipaipro.Module.Live.View;

/**
 * Takes no argument, and each call() runs dismissBetting on the captured view.
 */
final class LiveDiceGamePopupCompletionHandler implements e.c.a_2 {
    private final LiveDiceGamePopupView view;

    private LiveDiceGamePopupCompletionHandler(LiveDiceGamePopupView view) {
        this.view = view;
    }

    public static e.c.a_2 create(LiveDiceGamePopupView view) {
        return new LiveDiceGamePopupCompletionHandler(view);
    }

    @Override
    public void call() {
        view.dismissBetting();
    }
}
