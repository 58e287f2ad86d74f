/*
 * Runnable that, each time it runs, calls dismissIfFinished on the LiveGiftAnimView captured by
 * create.
 */
package com.misanix.weipaipro.Module.Live.View;

final class LiveGiftAnimStarter implements Runnable {
    private final LiveGiftAnimView view;

    private LiveGiftAnimStarter(LiveGiftAnimView view) {
        this.view = view;
    }

    public static Runnable create(LiveGiftAnimView view) {
        return new LiveGiftAnimStarter(view);
    }

    @Override
    public void run() {
        this.view.dismissIfFinished();
    }
}
