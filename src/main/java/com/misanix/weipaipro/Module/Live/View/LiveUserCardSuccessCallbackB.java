/*
 * Stateless Rx success action shared through one INSTANCE: it casts each emitted item to
 * JSONObject and passes it to the static LiveUserCardPopupView.access$6300.
 */
package com.misanix.weipaipro.Module.Live.View;

import org.json.JSONObject;
import rx.functions.Action1;

final class LiveUserCardSuccessCallbackB implements Action1 {

    private static final LiveUserCardSuccessCallbackB INSTANCE = new LiveUserCardSuccessCallbackB();

    private LiveUserCardSuccessCallbackB() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object result) {
        LiveUserCardPopupView.access$6300((JSONObject) result);
    }
}
