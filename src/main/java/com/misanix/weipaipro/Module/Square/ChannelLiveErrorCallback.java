package com.misanix.weipaipro.Module.Square;

/**
 * Errors go to showError; a value that is not a Throwable fails the cast.
 */
final class ChannelLiveErrorCallback implements e.c.b_2 {

    private final ChannelLiveFragment fragment;

    private ChannelLiveErrorCallback(ChannelLiveFragment fragment) {
        this.fragment = fragment;
    }

    public static e.c.b_2 create(ChannelLiveFragment fragment) {
        return new ChannelLiveErrorCallback(fragment);
    }

    @Override
    public void call(Object error) {
        fragment.showError((Throwable)error);
    }
}
