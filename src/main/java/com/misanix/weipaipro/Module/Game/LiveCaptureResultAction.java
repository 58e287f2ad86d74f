/*
 * An RxJava callback bound to one LiveGameCaptureFragment. It casts each emitted value to
 * LiveApi.StatsInfo and displays it through the fragment's showFinishInfo.
 */
package com.misanix.weipaipro.Module.Game;

import com.misanix.weipaipro.Model.api.LiveApi;

import rx.functions.Action1;

final class LiveCaptureResultAction implements Action1 {
    private final LiveGameCaptureFragment fragment;

    private LiveCaptureResultAction(LiveGameCaptureFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(LiveGameCaptureFragment fragment) {
        return new LiveCaptureResultAction(fragment);
    }

    @Override
    public void call(Object value) {
        fragment.showFinishInfo((LiveApi.StatsInfo) value);
    }
}
