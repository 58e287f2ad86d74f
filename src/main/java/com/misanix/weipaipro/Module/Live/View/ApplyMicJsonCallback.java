/*
 * An Rx Action1 bound to one LiveApplyMicPopupView that casts each emitted item to a JSONObject
 * and hands it to onCancelSuccess on that popup.
 */
package com.misanix.weipaipro.Module.Live.View;

import org.json.JSONObject;
import rx.functions.Action1;

final class ApplyMicJsonCallback implements Action1 {
    private final LiveApplyMicPopupView popupView;
    private ApplyMicJsonCallback(LiveApplyMicPopupView popupView) {
        this.popupView = popupView;
    }
    /**
     * A new adapter is created per call, so each subscription keeps its own popup reference.
     */
    public static Action1 of(LiveApplyMicPopupView popupView) {
        return new ApplyMicJsonCallback(popupView);
    }
    @Override
    public void call(Object result) {
        popupView.onCancelSuccess((JSONObject) result);
    }
}
