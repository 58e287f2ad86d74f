/*
 * Adapter that lets a LiveCaptureFragment serve as the prepare view's start listener without the
 * fragment implementing the interface itself.
 */
package com.misanix.weipaipro.Module.Live;

import com.misanix.weipaipro.Module.Live.View.LivePrepareView;

/**
 * Passes the two start-live strings from the prepare view to startLive, keeping their order.
 */
final class LiveCaptureFragmentPrepareListener implements LivePrepareView.OnLiveStartListener {
  /**
   * Target of every onStartLive call; set once and never replaced.
   */
  private final LiveCaptureFragment fragment;

  private LiveCaptureFragmentPrepareListener(LiveCaptureFragment liveCaptureFragment) {
    this.fragment = liveCaptureFragment;
  }

  /**
   * Each call allocates a fresh listener rather than sharing one.
   */
  public static LivePrepareView.OnLiveStartListener create(LiveCaptureFragment liveCaptureFragment) {
    return new LiveCaptureFragmentPrepareListener(liveCaptureFragment);
  }

  @Override
  public void onStartLive(String first, String second) {
    this.fragment.startLive(first, second);
  }
}
