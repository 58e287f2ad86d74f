package com.misanix.weipaipro.Module.Game;

import com.misanix.weipaipro.Model.api.LiveApi;

import e.c.b_2;

/**
 * Passes a loaded stats result to the fragment. A value of any other type throws
 * ClassCastException.
 */
final class LiveCaptureResultAction implements b_2 {
    private final LiveGameCaptureFragment fragment;

    private LiveCaptureResultAction(LiveGameCaptureFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2 create(LiveGameCaptureFragment fragment) {
        return new LiveCaptureResultAction(fragment);
    }

    @Override
    public void call(Object value) {
        fragment.showFinishInfo((LiveApi.StatsInfo) value);
    }
}
