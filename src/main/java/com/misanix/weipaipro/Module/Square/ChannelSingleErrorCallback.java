package com.misanix.weipaipro.Module.Square;

/**
 * Errors go to showError; a value that is not a Throwable fails the cast before the fragment sees
 * it.
 */
final class ChannelSingleErrorCallback implements e.c.b_2 {

    private final ChannelSingleFragment fragment;

    private ChannelSingleErrorCallback(ChannelSingleFragment fragment) {
        this.fragment = fragment;
    }

    public static e.c.b_2 create(ChannelSingleFragment fragment) {
        return new ChannelSingleErrorCallback(fragment);
    }

    @Override
    public void call(Object error) {
        fragment.showError((Throwable)error);
    }
}
