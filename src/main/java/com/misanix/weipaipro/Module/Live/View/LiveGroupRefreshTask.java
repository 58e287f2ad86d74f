/*
 * Runnable whose run calls triggerHeart on the LiveGroupView it was created with. It carries no
 * other state.
 */
package com.misanix.weipaipro.Module.Live.View;

final class LiveGroupRefreshTask implements Runnable {
    private final LiveGroupView view;

    private LiveGroupRefreshTask(LiveGroupView view) {
        this.view = view;
    }

    public static Runnable create(LiveGroupView view) {
        return new LiveGroupRefreshTask(view);
    }

    @Override
    public void run() {
        this.view.triggerHeart();
    }
}
