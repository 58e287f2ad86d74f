/*
 * RxJava Action1 that passes each emitted value, cast to Boolean, to
 * ChannelSingleFragment.onLoadFinished together with the refresh flag fixed at creation.
 */
package com.misanix.weipaipro.Module.Square;

import rx.functions.Action1;

final class ChannelSingleBooleanCallback implements Action1 {

    private final ChannelSingleFragment fragment;
    /**
     * Fixed per instance, so a caller that needs both flag values creates two callbacks.
     */
    private final boolean isRefresh;

    private ChannelSingleBooleanCallback(ChannelSingleFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    public static Action1 create(ChannelSingleFragment fragment, boolean isRefresh) {
        return new ChannelSingleBooleanCallback(fragment, isRefresh);
    }

    @Override
    public void call(Object result) {
        fragment.onLoadFinished(isRefresh, (Boolean)result);
    }
}
