package com.misanix.weipaipro.Module.Square;

import org.json.JSONObject;

/**
 * The response must be a JSONObject, or the cast throws before showAlert runs.
 */
final class ChannelJsonCallback implements e.c.b_2 {

    private final ChannelFragment fragment;

    private ChannelJsonCallback(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    public static e.c.b_2 create(ChannelFragment fragment) {
        return new ChannelJsonCallback(fragment);
    }

    @Override
    public void call(Object response) {
        fragment.showAlert((JSONObject)response);
    }
}
