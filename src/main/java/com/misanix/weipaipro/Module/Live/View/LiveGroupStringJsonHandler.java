/*
 * Rx action that casts each emission to JSONObject and calls onApplyMicRequest on the bound
 * LiveGroupView. The room id string captured in create is passed first and the response second, so
 * one instance always reports the same room.
 */
package com.misanix.weipaipro.Module.Live.View;

import rx.functions.Action1;

import org.json.JSONObject;

final class LiveGroupStringJsonHandler implements Action1 {
    private final LiveGroupView view;
    private final String roomId;

    private LiveGroupStringJsonHandler(LiveGroupView view, String roomId) {
        this.view = view;
        this.roomId = roomId;
    }

    public static Action1 create(LiveGroupView view, String roomId) {
        return new LiveGroupStringJsonHandler(view, roomId);
    }

    @Override
    public void call(Object object) {
        JSONObject resp = (JSONObject) object;
        this.view.onApplyMicRequest(roomId, resp);
    }
}
