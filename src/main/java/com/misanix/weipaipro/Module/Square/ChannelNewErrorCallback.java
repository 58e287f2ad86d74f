package com.misanix.weipaipro.Module.Square;

/**
 * Errors go to showError; a value that is not a Throwable fails the cast.
 */
final class ChannelNewErrorCallback implements e.c.b_2 {

    private final ChannelNewFragment fragment;

    private ChannelNewErrorCallback(ChannelNewFragment fragment) {
        this.fragment = fragment;
    }

    public static e.c.b_2 create(ChannelNewFragment fragment) {
        return new ChannelNewErrorCallback(fragment);
    }

    @Override
    public void call(Object error) {
        fragment.showError((Throwable)error);
    }
}
