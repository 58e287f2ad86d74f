package com.misanix.weipaipro.Module.Square;

/**
 * isRefresh is bound at creation and passed with every result to onLoadFinished, so each request
 * kind needs its own instance.
 */
final class ChannelLiveBooleanCallback implements e.c.b_2 {

    private final ChannelLiveFragment fragment;
    private final boolean isRefresh;

    private ChannelLiveBooleanCallback(ChannelLiveFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    public static e.c.b_2 create(ChannelLiveFragment fragment, boolean isRefresh) {
        return new ChannelLiveBooleanCallback(fragment, isRefresh);
    }

    @Override
    public void call(Object result) {
        fragment.onLoadFinished(isRefresh, (Boolean)result);
    }
}
