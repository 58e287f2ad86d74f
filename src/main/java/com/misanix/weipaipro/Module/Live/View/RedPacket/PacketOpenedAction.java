/*
 * Rx success handler for opening a packet: call casts the emitted item to RedPacket and passes it
 * to LiveRedPacketPopupView.onPacketOpened, so any other type raises ClassCastException.
 */
package com.misanix.weipaipro.Module.Live.View.RedPacket;

import com.misanix.weipaipro.Model.Entities.RedPacket;
import rx.functions.Action1;

final class PacketOpenedAction implements Action1 {

    private final LiveRedPacketPopupView view;

    private PacketOpenedAction(LiveRedPacketPopupView view) {
        this.view = view;
    }

    public static Action1 create(LiveRedPacketPopupView view) {
        return new PacketOpenedAction(view);
    }

    @Override
    public void call(Object object) {
        view.onPacketOpened((RedPacket) object);
    }
}
