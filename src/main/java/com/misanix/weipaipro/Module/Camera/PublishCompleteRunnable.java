/*
 * A single shared, stateless Runnable that forwards to PublishFragment.onPublishComplete, so
 * callers can reuse the same instance every time.
 */
package com.misanix.weipaipro.Module.Camera;

final class PublishCompleteRunnable implements Runnable {
    private static final PublishCompleteRunnable instance = new PublishCompleteRunnable();

    private PublishCompleteRunnable() {}

    public static Runnable getInstance() {
        return instance;
    }

    @Override
    public void run() {
        PublishFragment.onPublishComplete();
    }
}
