package com.misanix.weipaipro.activity;

import com.misanix.weipaipro.bean.VideoBaseBean;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.util.ToastUtil;

import org.json.JSONObject;

/**
 * Reply to EditVideosActivity's delete: on state 1 the row goes (and the history list that opened the
 * screen is told), otherwise the reason is shown.
 */
public class DeleteVideoCallback extends RequestManager.RequestCallback {
    private final EditVideosActivity activity;
    private final VideoBaseBean video;

    public DeleteVideoCallback(EditVideosActivity activity, VideoBaseBean video) {
        this.activity = activity;
        this.video = video;
    }

    @Override
    protected void onResponse(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            if (jo.optInt("state") == 1) {
                ToastUtil.showToast(activity, "删除成功");
                activity.videosAdapter.removeVideo(video);
                activity.setResult(android.app.Activity.RESULT_OK, activity.getIntent().putExtra("isDeleted", true));
            } else {
                ToastUtil.showToast(activity, jo.optString("reason"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
