/*
 * Handles one liked-videos page: the activity parses the reply, and a failure shows a network
 * toast.
 */
package com.misanix.weipaipro.activity;

import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.util.ToastUtil;

/**
 * A page of LikeVideosActivity's liked videos.
 */
public class LikeListCallback implements RequestManager.Callback {
    private final LikeVideosActivity activity;

    public LikeListCallback(LikeVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.parseVideoList(response);
    }

    @Override
    public void onFailure(RequestManager.RequestInfo error) {
        ToastUtil.showToast(activity, "加载失败，请检查网络");
    }

    @Override
    public void onFinish() {
        // Clears the flag that LikeListListener checks. While it stays true, further load-more
        // requests are ignored.
        activity.loading = false;
        activity.videoListView.stopLoad();
    }
}
