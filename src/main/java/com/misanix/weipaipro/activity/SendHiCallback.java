/*
 * Shows the outcome of a greeting or a report sent from the profile dialog. The mode fixed at
 * construction picks the success text.
 */
package com.misanix.weipaipro.activity;

import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.util.ToastUtil;
import org.json.JSONObject;

/**
 * Reply to a greeting or report sent from NewUserProfileActivity's dialog.
 */
public class SendHiCallback extends RequestManager.RequestCallback {
    private final NewUserProfileActivity activity;
    private final int mode;

    public SendHiCallback(NewUserProfileActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    protected void onResponse(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            if (jo.optInt("state") == 1) {
                // Any mode other than MODE_SEND gets the report text, so the caller must pass the
                // same mode the request was sent with.
                ToastUtil.showToast(activity, mode == NewUserProfileActivity.MODE_SEND ? "打招呼成功" : "举报成功");
            } else {
                ToastUtil.showToast(activity, jo.optString("reason"));
            }
        } catch (Exception e) {
            // A reply that cannot be parsed is only logged, with no toast.
            e.printStackTrace();
        }
    }
}
