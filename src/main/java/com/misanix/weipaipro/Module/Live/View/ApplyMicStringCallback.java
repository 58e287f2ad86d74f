/*
 * An Rx Action1 bound to one LiveApplyMicPopupView that casts each emitted item to a String and
 * passes it to setApplicant on that popup.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

final class ApplyMicStringCallback implements Action1 {
    private final LiveApplyMicPopupView popupView;
    private ApplyMicStringCallback(LiveApplyMicPopupView popupView) {
        this.popupView = popupView;
    }

    /**
     * Each call wraps the given popup in a fresh adapter.
     */
    public static Action1 of(LiveApplyMicPopupView popupView) {
        return new ApplyMicStringCallback(popupView);
    }

    @Override
    public void call(Object applicant) {
        popupView.setApplicant((String) applicant);
    }
}
