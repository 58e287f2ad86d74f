package com.misanix.weipaipro.activity;

import android.view.View;

import com.misanix.weipaipro.service.RequestManager;

/**
 * A page of EditVideosActivity's videos: the loading view goes away and the page is added.
 */
public class VideosCallback extends RequestManager.RequestCallback {
    private final EditVideosActivity activity;

    public VideosCallback(EditVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResponse(String response) {
        activity.emptyView.setVisibility(View.GONE);
        activity.refreshing = false;
        activity.handleVideoList(response);
    }
}
