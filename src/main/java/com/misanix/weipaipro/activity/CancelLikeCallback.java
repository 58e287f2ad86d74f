/*
 * onSuccess handles a reply body, onFailure shows a fixed network message, and onFinish is left
 * empty. The video to remove is fixed when the callback is built, so the reply always acts on that
 * one item.
 */
package com.misanix.weipaipro.activity;

import com.misanix.weipaipro.bean.VideoBean;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.util.ToastUtil;

import org.json.JSONObject;

/**
 * Reply to LikeVideosActivity's unlike: on state 1 the video leaves the list, otherwise the
 * server's reason is shown.
 */
public class CancelLikeCallback implements RequestManager.Callback {
    private final LikeVideosActivity activity;
    private final VideoBean video;

    public CancelLikeCallback(LikeVideosActivity activity, VideoBean video) {
        this.activity = activity;
        this.video = video;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            // optInt gives 0 for a missing state, so such a reply takes the toast branch and the
            // video stays in the list.
            if (jo.optInt("state") == 1) {
                activity.adapter.removeData(video);
            } else {
                ToastUtil.showToast(activity, jo.optString("reason"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(RequestManager.RequestInfo error) {
        ToastUtil.showToast(activity, "取消收藏失败，请检查网络");
    }

    @Override
    public void onFinish() {
    }
}
