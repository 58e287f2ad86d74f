/*
 * Wraps playCurrent in a Runnable so the custom effect view can schedule playback of its current
 * effect for later.
 */
package com.misanix.weipaipro.Module.Live.View;

final class LiveCustomEffectRunnable implements Runnable {
    private final LiveCustomEffectView view;

    private LiveCustomEffectRunnable(LiveCustomEffectView view) {
        this.view = view;
    }

    public static Runnable create(LiveCustomEffectView view) {
        return new LiveCustomEffectRunnable(view);
    }

    @Override
    public void run() {
        // Runs on whichever thread executes this Runnable.
        view.playCurrent();
    }
}
