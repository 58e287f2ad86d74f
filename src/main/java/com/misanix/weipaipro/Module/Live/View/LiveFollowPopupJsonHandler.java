/*
 * Rx action that casts each emission to JSONObject and passes it to the static
 * LiveFollowPopupView.onFollowJson. Having no state, it is shared as a single instance through
 * getInstance.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

import org.json.JSONObject;

final class LiveFollowPopupJsonHandler implements Action1 {

    private static final LiveFollowPopupJsonHandler instance = new LiveFollowPopupJsonHandler();

    private LiveFollowPopupJsonHandler() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        LiveFollowPopupView.onFollowJson(jsonObject);
    }
}
