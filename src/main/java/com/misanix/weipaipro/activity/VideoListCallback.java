/*
 * Handles one page of history videos: the activity parses the reply, and a failure shows a network
 * toast.
 */
package com.misanix.weipaipro.activity;

import android.view.View;

import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.util.ToastUtil;

/**
 * A page of HistoryVideosActivity's videos: the loading view goes away and the page is added.
 */
public class VideoListCallback implements RequestManager.Callback {
    private final HistoryVideosActivity activity;

    public VideoListCallback(HistoryVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // Hidden on every successful reply before parsing, even when the page holds no videos.
        activity.emptyView.setVisibility(View.GONE);
        activity.parseVideoList(response);
    }

    @Override
    public void onFailure(RequestManager.RequestInfo error) {
        ToastUtil.showToast(activity, "加载失败，请检查网络");
    }

    @Override
    public void onFinish() {
        // Clears the flag that VideoListListener checks, so later load-more calls go through.
        activity.loading = false;
        activity.videoListView.stopLoad();
    }
}
