package com.misanix.weipaipro.activity;

import com.misanix.weipaipro.bean.DefenderBean;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.util.ToastUtil;

import org.json.JSONObject;

/**
 * Reply to a follow change from DefendersActivity. On state 1 the screen's net follow count moves
 * with the requested action ("add" +1, else -1) and the row shows the returned follow_state.
 */
public class SubscribeCallback extends RequestManager.RequestCallback {
    private final DefendersActivity activity;
    private final String type;
    private final DefenderBean defender;

    public SubscribeCallback(DefendersActivity activity, String type, DefenderBean defender) {
        this.activity = activity;
        this.type = type;
        this.defender = defender;
    }

    @Override
    protected void onResponse(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            if (jo.optInt("state") == 1) {
                activity.subscribeCount += "add".equals(type) ? 1 : -1;
                defender.setIs_foucs(String.valueOf(jo.optInt("follow_state")));
                activity.defendersAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.showToast(activity, jo.optString("reason"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
