/*
 * RxJava Action1 that casts each emitted value to Throwable and passes it to
 * ChannelSingleFragment.showError.
 */
package com.misanix.weipaipro.Module.Square;

import rx.functions.Action1;

final class ChannelSingleErrorCallback implements Action1 {

    private final ChannelSingleFragment fragment;

    private ChannelSingleErrorCallback(ChannelSingleFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ChannelSingleFragment fragment) {
        return new ChannelSingleErrorCallback(fragment);
    }

    @Override
    public void call(Object error) {
        // A value that is not a Throwable throws ClassCastException before showError runs.
        fragment.showError((Throwable)error);
    }
}
