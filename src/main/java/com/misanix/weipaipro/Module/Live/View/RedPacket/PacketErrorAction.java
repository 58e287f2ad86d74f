/*
 * Rx error handler for opening a packet: call casts what it receives to Throwable and hands it to
 * LiveRedPacketPopupView.showError.
 */
package com.misanix.weipaipro.Module.Live.View.RedPacket;

import rx.functions.Action1;

final class PacketErrorAction implements Action1 {

    private final LiveRedPacketPopupView view;

    private PacketErrorAction(LiveRedPacketPopupView view) {
        this.view = view;
    }

    public static Action1 create(LiveRedPacketPopupView view) {
        return new PacketErrorAction(view);
    }

    @Override
    public void call(Object object) {
        view.showError((Throwable) object);
    }
}
