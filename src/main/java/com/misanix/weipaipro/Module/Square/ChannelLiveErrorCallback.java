/*
 * RxJava Action1 that casts each emitted value to Throwable and passes it to
 * ChannelLiveFragment.showError.
 */
package com.misanix.weipaipro.Module.Square;

import rx.functions.Action1;

final class ChannelLiveErrorCallback implements Action1 {

    private final ChannelLiveFragment fragment;

    private ChannelLiveErrorCallback(ChannelLiveFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ChannelLiveFragment fragment) {
        return new ChannelLiveErrorCallback(fragment);
    }

    @Override
    public void call(Object error) {
        // A value that is not a Throwable throws ClassCastException before showError runs.
        fragment.showError((Throwable)error);
    }
}
