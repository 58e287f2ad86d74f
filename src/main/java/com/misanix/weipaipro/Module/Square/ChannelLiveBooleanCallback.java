/*
 * RxJava Action1 that passes each emitted value, cast to Boolean, to
 * ChannelLiveFragment.onLoadFinished together with the refresh flag fixed at creation.
 */
package com.misanix.weipaipro.Module.Square;

import rx.functions.Action1;

final class ChannelLiveBooleanCallback implements Action1 {

    private final ChannelLiveFragment fragment;
    /**
     * Fixed per instance, so a caller that needs both flag values creates two callbacks.
     */
    private final boolean isRefresh;

    private ChannelLiveBooleanCallback(ChannelLiveFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    public static Action1 create(ChannelLiveFragment fragment, boolean isRefresh) {
        return new ChannelLiveBooleanCallback(fragment, isRefresh);
    }

    @Override
    public void call(Object result) {
        fragment.onLoadFinished(isRefresh, (Boolean)result);
    }
}
