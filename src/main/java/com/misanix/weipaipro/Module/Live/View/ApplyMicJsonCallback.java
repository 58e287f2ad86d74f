package com.misanix.weipaipro.Module.Live.View;

import org.json.JSONObject;

/**
 * Passes the emitted JSONObject to onCancelSuccess and holds a strong reference to the popup for
 * its own lifetime.
 */
final class ApplyMicJsonCallback implements e.c.b_2 {
    private final LiveApplyMicPopupView popupView;
    private ApplyMicJsonCallback(LiveApplyMicPopupView popupView) {
        this.popupView = popupView;
    }
    public static e.c.b_2 of(LiveApplyMicPopupView popupView) {
        return new ApplyMicJsonCallback(popupView);
    }
    @Override
    public void call(Object o) {
        popupView.onCancelSuccess((JSONObject) o);
    }
}
