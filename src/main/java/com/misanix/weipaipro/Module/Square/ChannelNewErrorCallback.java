/*
 * RxJava Action1 that casts each emitted value to Throwable and passes it to
 * ChannelNewFragment.showError.
 */
package com.misanix.weipaipro.Module.Square;

import rx.functions.Action1;

final class ChannelNewErrorCallback implements Action1 {

    /**
     * Strong reference, held for as long as this callback object is reachable.
     */
    private final ChannelNewFragment fragment;

    private ChannelNewErrorCallback(ChannelNewFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ChannelNewFragment fragment) {
        return new ChannelNewErrorCallback(fragment);
    }

    @Override
    public void call(Object error) {
        fragment.showError((Throwable)error);
    }
}
