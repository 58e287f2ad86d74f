/*
 * An RxJava callback that casts each emitted value to LiveApi.StatsInfo and forwards it to
 * onStatsLoaded on the LiveGameCaptureFragment$5 instance captured at creation. A value of any
 * other type fails the cast.
 */
package com.misanix.weipaipro.Module.Game;

import com.misanix.weipaipro.Model.api.LiveApi;

import rx.functions.Action1;

final class CaptureFinishAction implements Action1 {
    private final LiveGameCaptureFragment$5 listener;

    private CaptureFinishAction(LiveGameCaptureFragment$5 listener) {
        this.listener = listener;
    }

    public static Action1 create(LiveGameCaptureFragment$5 listener) {
        return new CaptureFinishAction(listener);
    }

    @Override
    public void call(Object value) {
        listener.onStatsLoaded((LiveApi.StatsInfo) value);
    }
}
