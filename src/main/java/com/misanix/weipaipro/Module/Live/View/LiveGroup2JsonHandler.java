/*
 * Stateless Rx action, shared through getInstance, that casts each emission to JSONObject and
 * hands it to the static LiveGroupView$2.onSubJson.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

import org.json.JSONObject;

final class LiveGroup2JsonHandler implements Action1 {

    private static final LiveGroup2JsonHandler instance = new LiveGroup2JsonHandler();

    private LiveGroup2JsonHandler() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        JSONObject resp = (JSONObject) object;
        LiveGroupView$2.onSubJson(resp);
    }
}
