/*
 * Handles the confirm button of the close-live dialog. It moves the fragment to the finish state
 * and asks LiveApi to stop the live by the fragment's videoId. The returned stats are bound to the
 * finish view; an error only shows its message in a toast.
 */
package com.misanix.weipaipro.Module.Live;

import android.content.DialogInterface;

import com.misanix.weipaipro.Model.api.LiveApi;
import com.misanix.weipaipro.util.ToastUtils;

class LiveCaptureCloseConfirmListener implements DialogInterface.OnClickListener {
    final LiveCaptureFragment fragment;

    LiveCaptureCloseConfirmListener(LiveCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.setViewState(LiveCaptureFragment.ViewState.finish);
        LiveApi.stopLive(this.fragment.liveInfo.videoId).subscribe(this::showFinishResult, error -> ToastUtils.showToast(error.getMessage()));
    }

    void showFinishResult(LiveApi.StatsInfo info) {
        this.fragment.finishView.bindSummary(info);
    }
}
