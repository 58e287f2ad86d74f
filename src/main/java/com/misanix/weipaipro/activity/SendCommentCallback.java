/*
 * Handles the result of sending a reply. Success resets CommentsActivity's input state, and
 * failure keeps the typed text and shows the server's reason.
 */
package com.misanix.weipaipro.activity;

import android.view.View;

import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.util.ToastUtil;

import org.json.JSONObject;

/**
 * Reply sent from CommentsActivity: on state 1 the input is cleared and closed, otherwise the
 * server's reason is shown.
 */
public class SendCommentCallback extends RequestManager.RequestCallback {
    private final CommentsActivity activity;

    public SendCommentCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResponse(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            if (jo.optInt("state") == 1) {
                ToastUtil.showToast(activity, "回复成功");
                // Text, keyboard, input bar and selectedComment are reset together. The next reply
                // therefore starts empty and is no longer aimed at the previous comment.
                activity.inputEdit.setText("");
                activity.hideKeyboard();
                activity.inputLayout.setVisibility(View.GONE);
                activity.selectedComment = null;
            } else {
                // The input is left as typed, so the user can send it again.
                ToastUtil.showToast(activity, jo.optString("reason"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
