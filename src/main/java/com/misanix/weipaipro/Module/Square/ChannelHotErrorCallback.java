package com.misanix.weipaipro.Module.Square;

/**
 * Errors go to onLoadError; a value that is not a Throwable fails the cast.
 */
final class ChannelHotErrorCallback implements e.c.b_2 {

    private final ChannelHotFragment fragment;

    private ChannelHotErrorCallback(ChannelHotFragment fragment) {
        this.fragment = fragment;
    }

    public static e.c.b_2 create(ChannelHotFragment fragment) {
        return new ChannelHotErrorCallback(fragment);
    }

    @Override
    public void call(Object error) {
        fragment.onLoadError((Throwable)error);
    }
}
