/*
 * Closes NewUserProfileActivity's progress dialog, then shows the report outcome as a toast.
 */
package com.misanix.weipaipro.activity;

import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.util.ToastUtil;
import org.json.JSONObject;

/**
 * Reply to a report from NewUserProfileActivity; the progress dialog closes either way.
 */
public class SubmitReportCallback extends RequestManager.RequestCallback {
    private final NewUserProfileActivity activity;

    public SubmitReportCallback(NewUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResponse(String response) {
        // Dismissed before parsing, so a malformed reply, which is only logged, still closes the
        // dialog.
        activity.dismissDialog();
        try {
            JSONObject jo = new JSONObject(response);
            if (jo.optInt("state") == 1) {
                ToastUtil.showToast(activity, "举报成功");
            } else {
                ToastUtil.showToast(activity, jo.optString("reason"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
