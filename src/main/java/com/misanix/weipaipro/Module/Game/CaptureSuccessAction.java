/*
 * An RxJava success callback that holds a fragment, its ProgressDialog and a text fixed at
 * creation. Each emitted value is cast to LiveApi.RoomInfo and passed, together with the dialog
 * and the text, to the fragment's onLiveInfoReady. A value that is not a RoomInfo fails the cast.
 */
package com.misanix.weipaipro.Module.Game;

import com.misanix.weipaipro.Model.api.LiveApi;
import com.misanix.weipaipro.View.ProgressDialog;

import rx.functions.Action1;

final class CaptureSuccessAction implements Action1 {
    private final LiveGameCaptureFragment fragment;
    private final ProgressDialog dialog;
    private final String text;

    private CaptureSuccessAction(LiveGameCaptureFragment fragment, ProgressDialog dialog, String text) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.text = text;
    }

    public static Action1 create(LiveGameCaptureFragment fragment, ProgressDialog dialog, String text) {
        return new CaptureSuccessAction(fragment, dialog, text);
    }

    @Override
    public void call(Object value) {
        fragment.onLiveInfoReady(dialog, text, (LiveApi.RoomInfo) value);
    }
}
