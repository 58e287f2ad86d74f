package com.misanix.weipaipro.Module.Square;

/**
 * isRefresh is bound at creation and passed with every result to onLoadFinished, so each request
 * kind needs its own instance.
 */
final class ChannelNewBooleanCallback implements e.c.b_2 {

    private final ChannelNewFragment fragment;
    private final boolean isRefresh;

    private ChannelNewBooleanCallback(ChannelNewFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    public static e.c.b_2 create(ChannelNewFragment fragment, boolean isRefresh) {
        return new ChannelNewBooleanCallback(fragment, isRefresh);
    }

    @Override
    public void call(Object result) {
        fragment.onLoadFinished(isRefresh, (Boolean)result);
    }
}
