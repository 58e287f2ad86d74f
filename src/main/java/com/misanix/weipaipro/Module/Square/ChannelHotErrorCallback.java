/*
 * RxJava Action1 that casts each emitted value to Throwable and passes it to
 * ChannelHotFragment.onLoadError.
 */
package com.misanix.weipaipro.Module.Square;

import rx.functions.Action1;

final class ChannelHotErrorCallback implements Action1 {

    private final ChannelHotFragment fragment;

    private ChannelHotErrorCallback(ChannelHotFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ChannelHotFragment fragment) {
        return new ChannelHotErrorCallback(fragment);
    }

    @Override
    public void call(Object error) {
        // A value that is not a Throwable throws ClassCastException instead of reaching the
        // fragment.
        fragment.onLoadError((Throwable)error);
    }
}
