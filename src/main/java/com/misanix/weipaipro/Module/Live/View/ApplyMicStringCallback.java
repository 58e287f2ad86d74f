package com.misanix.weipaipro.Module.Live.View;

/**
 * Hands each emitted value to setApplicant as a String; a non-String value throws
 * ClassCastException.
 */
final class ApplyMicStringCallback implements e.c.b_2 {
    private final LiveApplyMicPopupView popupView;
    private ApplyMicStringCallback(LiveApplyMicPopupView popupView) {
        this.popupView = popupView;
    }

    public static e.c.b_2 of(LiveApplyMicPopupView popupView) {
        return new ApplyMicStringCallback(popupView);
    }

    @Override
    public void call(Object o) {
        popupView.setApplicant((String) o);
    }
}
