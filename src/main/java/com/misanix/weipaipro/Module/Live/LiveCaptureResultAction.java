/*
 * RxJava success callback that passes a RoomInfo result, together with the progress dialog given
 * at creation, to the fragment's onLiveStarted.
 */
package com.misanix.weipaipro.Module.Live;

import com.misanix.weipaipro.Model.api.LiveApi.RoomInfo;
import com.misanix.weipaipro.View.ProgressDialog;
import rx.functions.Action1;

final class LiveCaptureResultAction implements Action1 {
  private final LiveCaptureFragment fragment;
  /**
   * The same dialog instance is passed on each call; it is never replaced.
   */
  private final ProgressDialog dialog;

  private LiveCaptureResultAction(LiveCaptureFragment liveCaptureFragment, ProgressDialog progressDialog) {
    this.fragment = liveCaptureFragment;
    this.dialog = progressDialog;
  }

  public static Action1 create(LiveCaptureFragment liveCaptureFragment, ProgressDialog progressDialog) {
    return new LiveCaptureResultAction(liveCaptureFragment, progressDialog);
  }

  @Override
  public void call(Object roomInfo) {
    // Argument order is dialog first, then the cast RoomInfo, matching the order onLiveStarted
    // takes them in.
    this.fragment.onLiveStarted(this.dialog, (RoomInfo) roomInfo);
  }
}
