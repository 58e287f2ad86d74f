package com.misanix.weipaipro.Module.Square;

/**
 * isRefresh is bound at creation and passed with every result to onLoadFinished, so a refresh and
 * a load-more each need their own instance.
 */
final class ChannelSingleBooleanCallback implements e.c.b_2 {

    private final ChannelSingleFragment fragment;
    private final boolean isRefresh;

    private ChannelSingleBooleanCallback(ChannelSingleFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    public static e.c.b_2 create(ChannelSingleFragment fragment, boolean isRefresh) {
        return new ChannelSingleBooleanCallback(fragment, isRefresh);
    }

    @Override
    public void call(Object result) {
        fragment.onLoadFinished(isRefresh, (Boolean)result);
    }
}
