/*
 * RxJava Action1 that passes each emitted value, cast to Boolean, to
 * ChannelNewFragment.onLoadFinished together with the refresh flag fixed at creation.
 */
package com.misanix.weipaipro.Module.Square;

import rx.functions.Action1;

final class ChannelNewBooleanCallback implements Action1 {

    private final ChannelNewFragment fragment;
    private final boolean isRefresh;

    private ChannelNewBooleanCallback(ChannelNewFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    public static Action1 create(ChannelNewFragment fragment, boolean isRefresh) {
        return new ChannelNewBooleanCallback(fragment, isRefresh);
    }

    @Override
    public void call(Object result) {
        // A value that is not a Boolean throws ClassCastException before onLoadFinished runs.
        fragment.onLoadFinished(isRefresh, (Boolean)result);
    }
}
