/*
 * RxJava Action1 that casts each emitted value to org.json.JSONObject and hands it to
 * ChannelFragment.showAlert.
 */
package com.misanix.weipaipro.Module.Square;

import org.json.JSONObject;
import rx.functions.Action1;

final class ChannelJsonCallback implements Action1 {

    private final ChannelFragment fragment;

    private ChannelJsonCallback(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ChannelFragment fragment) {
        return new ChannelJsonCallback(fragment);
    }

    @Override
    public void call(Object response) {
        // Any other type throws ClassCastException, while null passes the cast unchanged.
        fragment.showAlert((JSONObject)response);
    }
}
