/*
 * Rx action that casts each emitted object to JSONObject and hands it to rewardTaskAccount on the
 * LiveGroupView bound at creation. A non-JSONObject emission fails the cast with
 * ClassCastException.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

import org.json.JSONObject;

final class LiveGroupRewardTaskAccountHandler implements Action1 {
    private final LiveGroupView view;

    private LiveGroupRewardTaskAccountHandler(LiveGroupView view) {
        this.view = view;
    }

    public static Action1 create(LiveGroupView view) {
        return new LiveGroupRewardTaskAccountHandler(view);
    }

    @Override
    public void call(Object object) {
        JSONObject resp = (JSONObject) object;
        this.view.rewardTaskAccount(resp);
    }
}
