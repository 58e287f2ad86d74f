/*
 * A Runnable that captures a LiveCaptureView and two strings when it is built and, when run,
 * passes them to playBgmThenFinish.
 */
package com.misanix.weipaipro.Module.Live.View;

final class CaptureShowRunnable implements Runnable {
    private final LiveCaptureView captureView;
    private final String text;
    private final String detail;
    private CaptureShowRunnable(LiveCaptureView captureView, String text, String detail) {
        this.captureView = captureView;
        this.text = text;
        this.detail = detail;
    }
    /**
     * The strings are fixed here, so running the task later still uses the text and detail given
     * now.
     */
    public static Runnable of(LiveCaptureView captureView, String text, String detail) {
        return new CaptureShowRunnable(captureView, text, detail);
    }
    @Override
    public void run() {
        captureView.playBgmThenFinish(text, detail);
    }
}
