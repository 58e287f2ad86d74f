/*
 * RxJava Action1 that passes each emitted value, cast to Boolean, to
 * ChannelHotFragment.onDataLoaded together with the refresh flag fixed at creation.
 */
package com.misanix.weipaipro.Module.Square;

import rx.functions.Action1;

final class ChannelHotBooleanCallback implements Action1 {

    private final ChannelHotFragment fragment;
    /**
     * Fixed per instance, so a caller that needs both flag values creates two callbacks.
     */
    private final boolean isRefresh;

    private ChannelHotBooleanCallback(ChannelHotFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    public static Action1 create(ChannelHotFragment fragment, boolean isRefresh) {
        return new ChannelHotBooleanCallback(fragment, isRefresh);
    }

    @Override
    public void call(Object result) {
        fragment.onDataLoaded(isRefresh, (Boolean)result);
    }
}
