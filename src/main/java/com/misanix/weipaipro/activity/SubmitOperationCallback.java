/*
 * Confirms a blacklist toggle and flips the cached user flag locally, so later reads see the new
 * state without a reload.
 */
package com.misanix.weipaipro.activity;

import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.util.ToastUtil;
import org.json.JSONObject;

/**
 * Reply to NewUserProfileActivity's blacklist change: on state 1 the user's flag flips, so
 * the popup's label follows without a reload.
 */
public class SubmitOperationCallback extends RequestManager.RequestCallback {
    private final NewUserProfileActivity activity;

    public SubmitOperationCallback(NewUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResponse(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            if (jo.optInt("state") == 1) {
                // The new state comes from the old flag, not from the reply: 0 or below becomes
                // "1", and above 0 becomes "-1". So "-1" turns into "1". A non-numeric flag
                // throws, which is caught below, and then nothing changes.
                boolean added = Integer.parseInt(activity.userBean.getIs_blacklist()) <= 0;
                activity.userBean.setIs_blacklist(added ? "1" : "-1");
                ToastUtil.showToast(activity, added ? "用户已被拉黑" : "取消拉黑成功");
            } else {
                ToastUtil.showToast(activity, jo.optString("reason"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
