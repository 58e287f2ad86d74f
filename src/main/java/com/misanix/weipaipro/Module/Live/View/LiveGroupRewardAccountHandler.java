/*
 * Rx action that casts each emitted object to JSONObject and passes it to rewardAccount on the
 * LiveGroupView bound by create. A non-JSONObject emission fails the cast with ClassCastException.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

import org.json.JSONObject;

final class LiveGroupRewardAccountHandler implements Action1 {
    private final LiveGroupView view;

    private LiveGroupRewardAccountHandler(LiveGroupView view) {
        this.view = view;
    }

    public static Action1 create(LiveGroupView view) {
        return new LiveGroupRewardAccountHandler(view);
    }

    @Override
    public void call(Object object) {
        JSONObject resp = (JSONObject) object;
        this.view.rewardAccount(resp);
    }
}
