package com.misanix.weipaipro.activity;

import com.misanix.weipaipro.bean.MisaNixUserBean;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.util.ToastUtil;
import org.json.JSONObject;

/**
 * Reply to a follow change from NewUserProfileActivity: on state 1 the shown user's relation
 * follows the action ("add" followed, else not) and the follow button is updated.
 */
public class ChangeRelationCallback extends RequestManager.RequestCallback {
    private final NewUserProfileActivity activity;
    private final String type;
    private final Object target;

    public ChangeRelationCallback(NewUserProfileActivity activity, String type, Object target) {
        this.activity = activity;
        this.type = type;
        this.target = target;
    }

    @Override
    protected void onResponse(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            if (jo.optInt("state") == 1) {
                if (target instanceof MisaNixUserBean) {
                    ((MisaNixUserBean) target).setRelation("add".equals(type) ? 1 : 0);
                    activity.updateFollowState();
                }
            } else {
                ToastUtil.showToast(activity, jo.optString("reason"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
