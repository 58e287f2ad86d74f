/*
 * RxJava error callback that pairs a thrown error with a progress dialog and passes both to the
 * fragment's onLiveError.
 */
package com.misanix.weipaipro.Module.Live;

import com.misanix.weipaipro.View.ProgressDialog;
import rx.functions.Action1;

final class LiveCaptureProgressErrorAction implements Action1 {
  private final LiveCaptureFragment fragment;
  /**
   * Handed to onLiveError on every call alongside the error, so the handler can reach the dialog
   * the caller supplied at creation.
   */
  private final ProgressDialog dialog;

  private LiveCaptureProgressErrorAction(LiveCaptureFragment liveCaptureFragment, ProgressDialog progressDialog) {
    this.fragment = liveCaptureFragment;
    this.dialog = progressDialog;
  }

  public static Action1 create(LiveCaptureFragment liveCaptureFragment, ProgressDialog progressDialog) {
    return new LiveCaptureProgressErrorAction(liveCaptureFragment, progressDialog);
  }

  @Override
  public void call(Object throwable) {
    this.fragment.onLiveError(this.dialog, (Throwable) throwable);
  }
}
