/*
 * Stateless Rx success action shared through one INSTANCE: it casts each emitted item to
 * JSONObject and passes it to the static LiveUserCardPopupView.access$5900.
 */
package com.misanix.weipaipro.Module.Live.View;

import org.json.JSONObject;
import rx.functions.Action1;

final class LiveUserCardSuccessCallback implements Action1 {

    private static final LiveUserCardSuccessCallback INSTANCE = new LiveUserCardSuccessCallback();

    private LiveUserCardSuccessCallback() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object result) {
        LiveUserCardPopupView.access$5900((JSONObject) result);
    }
}
