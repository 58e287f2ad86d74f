package com.misanix.weipaipro.activity;

import android.view.View;

import com.misanix.weipaipro.bean.UserCommentBean;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.util.ToastUtil;

import org.json.JSONObject;

/**
 * The server's answer about a comment the user wants to reply to: on state 1 it becomes the
 * selected comment and the reply input opens; otherwise the reason is shown.
 */
public class CommentRequestCallback extends RequestManager.RequestCallback {
    private final CommentsActivity activity;
    private final UserCommentBean comment;

    public CommentRequestCallback(CommentsActivity activity, UserCommentBean comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    protected void onResponse(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            if (jo.optInt("state") == 1) {
                activity.selectedComment = comment;
                activity.inputLayout.setVisibility(View.VISIBLE);
                activity.inputEdit.requestFocus();
                activity.showKeyboard();
            } else {
                ToastUtil.showToast(activity, jo.optString("reason"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
