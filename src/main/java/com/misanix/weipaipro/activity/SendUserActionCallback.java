/*
 * On a confirmed reply, opens ChatActivity for NewUserProfileActivity's target user. The avatar
 * and nickname are passed when the profile bean is present.
 */
package com.misanix.weipaipro.activity;

import android.content.Intent;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.util.ToastUtil;
import org.json.JSONObject;

/**
 * Reply to NewUserProfileActivity's message button: on state 1 the chat with the user opens.
 */
public class SendUserActionCallback extends RequestManager.RequestCallback {
    private final NewUserProfileActivity activity;

    public SendUserActionCallback(NewUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResponse(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            if (jo.optInt("state") == 1) {
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("user_id", activity.targetUserId);
                // When userBean is null, the chat starts with user_id only, and ChatActivity
                // receives no avatar or nickname extras.
                if (activity.userBean != null) {
                    intent.putExtra("user_avatar", activity.userBean.getAvatar());
                    intent.putExtra("user_nickname", activity.userBean.getNickname());
                }
                activity.startActivity(intent);
            } else {
                // On a refused request no chat opens; the server's reason is shown instead.
                ToastUtil.showToast(activity, jo.optString("reason"));
            }
        } catch (Exception e) {
            // A reply that cannot be parsed is only logged, and no chat opens.
            e.printStackTrace();
        }
    }
}
