/*
 * Runnable that defers a call to startPlay on the given fragment, using a string captured at
 * creation, so the call can be posted and run later.
 */
package com.misanix.weipaipro.Module.Live;

final class LiveCaptureStringRunnable implements Runnable {
  private final LiveCaptureFragment fragment;
  private final String value;

  private LiveCaptureStringRunnable(LiveCaptureFragment liveCaptureFragment, String value) {
    this.fragment = liveCaptureFragment;
    this.value = value;
  }

  public static Runnable create(LiveCaptureFragment liveCaptureFragment, String value) {
    return new LiveCaptureStringRunnable(liveCaptureFragment, value);
  }

  @Override
  public void run() {
    // The fragment is held by this runnable until the runnable itself is dropped.
    this.fragment.startPlay(this.value);
  }
}
