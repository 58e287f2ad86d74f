/*
 * Click listener that captures a LiveApi.RoomInfo in the field named handler. On each click it
 * passes that value and the clicked View to the static LiveGroupView.onRoomClick, holding no view
 * instance of its own.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;

import com.misanix.weipaipro.Model.api.LiveApi;

final class LiveGroupRoomClickListener implements View.OnClickListener {
    private final LiveApi.RoomInfo handler;

    private LiveGroupRoomClickListener(LiveApi.RoomInfo roomInfo) {
        this.handler = roomInfo;
    }

    public static View.OnClickListener create(LiveApi.RoomInfo roomInfo) {
        return new LiveGroupRoomClickListener(roomInfo);
    }

    @Override
    public void onClick(View view) {
        LiveGroupView.onRoomClick(handler, view);
    }
}
