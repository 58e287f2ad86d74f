/*
 * Shared Rx action with no state that casts each emission to JSONObject and passes it to the
 * static LiveGroupView.onInfoJson. The one instance comes from getInstance.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

import org.json.JSONObject;

final class LiveGroupInfoJsonHandler implements Action1 {

    private static final LiveGroupInfoJsonHandler instance = new LiveGroupInfoJsonHandler();

    private LiveGroupInfoJsonHandler() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        JSONObject resp = (JSONObject) object;
        LiveGroupView.onInfoJson(resp);
    }
}
