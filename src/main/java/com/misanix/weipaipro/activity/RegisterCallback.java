/*
 * Handles the reset reply for ForgetPwdActivity. Success shows a toast and finishes the screen, a
 * non-1 state shows the server's reason, and a network failure shows a fixed message.
 */
package com.misanix.weipaipro.activity;

import android.view.View;

import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.util.ToastUtil;

import org.json.JSONObject;

/**
 * Reply to ForgetPwdActivity's password reset: state 1 closes the screen, otherwise the server's
 * reason is shown.
 */
public class RegisterCallback implements RequestManager.Callback {
    private final ForgetPwdActivity activity;

    public RegisterCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            // optInt yields 0 when state is missing, which takes the reason branch.
            if (jo.optInt("state") == 1) {
                ToastUtil.showToast(activity, "密码重置成功");
                activity.finish();
            } else {
                ToastUtil.showToast(activity, jo.optString("reason"));
            }
        } catch (Exception e) {
            // A reply that cannot be parsed is only logged; no toast appears and the screen stays
            // open.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(RequestManager.RequestInfo error) {
        ToastUtil.showToast(activity, "密码重置失败，请检查网络");
    }

    @Override
    public void onFinish() {
        // Hides loginStatusLayout once the request has finished.
        activity.loginStatusLayout.setVisibility(View.GONE);
    }
}
