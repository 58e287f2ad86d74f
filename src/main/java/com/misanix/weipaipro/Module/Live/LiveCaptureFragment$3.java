package com.misanix.weipaipro.Module.Live;

import android.content.DialogInterface;

import com.misanix.weipaipro.Model.api.LiveApi;
import com.misanix.weipaipro.util.ToastUtils;

class LiveCaptureFragment$3 implements DialogInterface.OnClickListener {
    final LiveCaptureFragment this$0;

    LiveCaptureFragment$3(LiveCaptureFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Switching to finish first stops pushing even if the stats fetch fails; the summary is
        // filled in when the stats arrive.
        this.this$0.setViewState(LiveCaptureFragment.ViewState.finish);
        LiveApi.stopLive(this.this$0.liveInfo.videoId).subscribe(this::showFinishResult, error -> ToastUtils.showToast(error.getMessage()));
    }

    void showFinishResult(LiveApi.StatsInfo info) {
        this.this$0.finishView.bindSummary(info);
    }
}
