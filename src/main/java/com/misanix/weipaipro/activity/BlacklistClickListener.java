package com.misanix.weipaipro.activity;

import android.view.View;

/**
 * "拉黑" / "取消拉黑" of NewUserProfileActivity's more popup: is_blacklist above 0 removes the
 * user from the blacklist, otherwise adds them.
 */
public class BlacklistClickListener implements View.OnClickListener {
    private final NewUserProfileActivity activity;

    public BlacklistClickListener(NewUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.morePopup.dismiss();
        boolean adding = Integer.parseInt(activity.userBean.getIs_blacklist()) <= 0;
        activity.submitOperation(adding ? "add" : "remove", activity.loginUserId, activity.targetUserId);
    }
}
